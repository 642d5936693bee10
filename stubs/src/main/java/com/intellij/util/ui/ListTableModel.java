// Stand-in for the host platform: a table model over a list of items, one ColumnInfo per column.
package com.intellij.util.ui;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;

public class ListTableModel<Item> extends AbstractTableModel {
  private final ColumnInfo[] columns;
  private List<Item> items = new ArrayList<>();
  private boolean sortable;

  public ListTableModel(ColumnInfo... columns) { this.columns = columns; }

  public ListTableModel(ColumnInfo[] columns, List<Item> items) {
    this.columns = columns;
    this.items = items;
  }

  public void addRow(Item item) {
    items.add(item);
    fireTableRowsInserted(items.size() - 1, items.size() - 1);
  }

  public ColumnInfo[] getColumnInfos() { return columns; }

  public List<Item> getItems() { return items; }

  public void setItems(List<Item> items) {
    this.items = items;
    fireTableDataChanged();
  }

  public Item getItem(int row) { return items.get(row); }

  public boolean isSortable() { return sortable; }

  public void setSortable(boolean sortable) { this.sortable = sortable; }

  @Override public int getRowCount() { return items.size(); }

  @Override public int getColumnCount() { return columns.length; }

  @Override public String getColumnName(int column) { return columns[column].getName(); }

  @Override public Class<?> getColumnClass(int column) { return columns[column].getColumnClass(); }

  @Override
  @SuppressWarnings("unchecked")
  public Object getValueAt(int row, int column) { return columns[column].valueOf(items.get(row)); }

  @Override
  @SuppressWarnings("unchecked")
  public boolean isCellEditable(int row, int column) { return columns[column].isCellEditable(items.get(row)); }

  @Override
  @SuppressWarnings("unchecked")
  public void setValueAt(Object value, int row, int column) {
    columns[column].setValue(items.get(row), value);
    fireTableCellUpdated(row, column);
  }
}
