// Stand-in for the host platform: a table cell that shows one of fixed values and edits it by choosing another.
package com.intellij.openapi.ui;

import com.intellij.openapi.ui.popup.ListSeparator;
import java.awt.Component;
import java.util.EventObject;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ComboBoxTableRenderer<T> extends JLabel implements TableCellRenderer, TableCellEditor {
  private final T[] values;
  private final EventListenerList listeners = new EventListenerList();
  private T value;

  public ComboBoxTableRenderer(T[] values) { this.values = values; }

  protected String getTextFor(T value) { return String.valueOf(value); }

  protected Icon getIconFor(T value) { return null; }

  /** The separator shown above the value in the choice list, if any. */
  protected ListSeparator getSeparatorAbove(T value) { return null; }

  private void show(T value) {
    setText(value == null ? "" : getTextFor(value));
    setIcon(value == null ? null : getIconFor(value));
  }

  @Override
  @SuppressWarnings("unchecked")
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    show((T) value);
    return this;
  }

  /** Starts editing with the given value as the chosen one (a user's choice from the list sets it the same way). */
  @Override
  @SuppressWarnings("unchecked")
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // No list of values opens in this stub, so editing ends with the value it started with; the
    // platform pops up the values to choose from.
    this.value = (T) value;
    show(this.value);
    return this;
  }

  @Override public Object getCellEditorValue() { return value; }

  @Override public boolean isCellEditable(EventObject event) { return true; }

  @Override public boolean shouldSelectCell(EventObject event) { return true; }

  @Override
  public boolean stopCellEditing() {
    ChangeEvent event = new ChangeEvent(this);
    for (CellEditorListener l : listeners.getListeners(CellEditorListener.class)) l.editingStopped(event);
    return true;
  }

  @Override
  public void cancelCellEditing() {
    ChangeEvent event = new ChangeEvent(this);
    for (CellEditorListener l : listeners.getListeners(CellEditorListener.class)) l.editingCanceled(event);
  }

  @Override public void addCellEditorListener(CellEditorListener l) { listeners.add(CellEditorListener.class, l); }

  @Override public void removeCellEditorListener(CellEditorListener l) { listeners.remove(CellEditorListener.class, l); }
}
