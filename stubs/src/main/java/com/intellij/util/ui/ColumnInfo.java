// Stand-in for the host platform: one column of a list-backed table: its name, cell value, renderer, editor and order.
package com.intellij.util.ui;

import java.util.Comparator;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class ColumnInfo<Item, Aspect> {
  private final String name;

  public ColumnInfo(String name) { this.name = name; }

  public String getName() { return name; }

  public abstract Aspect valueOf(Item item);

  public Class<?> getColumnClass() { return Object.class; }

  public boolean isCellEditable(Item item) { return false; }

  public void setValue(Item item, Aspect value) {}

  public TableCellRenderer getRenderer(Item item) { return null; }

  public TableCellEditor getEditor(Item item) { return null; }

  /** The order of the rows when the table is sorted on this column; null when it can't be sorted on it. */
  public Comparator<Item> getComparator() { return null; }

  @Override public String toString() { return name; }
}
