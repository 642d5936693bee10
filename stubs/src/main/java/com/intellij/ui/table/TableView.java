// Stand-in for the host platform: a table over a ListTableModel; cells use their column's renderer and editor, and a
// sortable model sorts its rows with the columns' comparators.
package com.intellij.ui.table;

import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;
import java.util.Comparator;
import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class TableView<Item> extends JTable {
  private boolean expandableItemsEnabled = true;

  public TableView(ListTableModel<Item> model) {
    super(model);
    if (model.isSortable()) setRowSorter(new ItemSorter<>(model));
  }

  @SuppressWarnings("unchecked")
  public ListTableModel<Item> getListTableModel() { return (ListTableModel<Item>) getModel(); }

  /** The item of the selected row (the first selected one when several are). */
  public Item getSelectedObject() {
    int row = getSelectedRow();
    return row < 0 ? null : getListTableModel().getItem(convertRowIndexToModel(row));
  }

  /**
   * Stored only; cells never expand here.
   */
  public void setExpandableItemsEnabled(boolean enabled) { expandableItemsEnabled = enabled; }

  public boolean isExpandableItemsEnabled() { return expandableItemsEnabled; }

  private ColumnInfo<Item, ?> column(int column) { return getListTableModel().getColumnInfos()[convertColumnIndexToModel(column)]; }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    TableCellRenderer renderer = column(column).getRenderer(getListTableModel().getItem(convertRowIndexToModel(row)));
    return renderer != null ? renderer : super.getCellRenderer(row, column);
  }

  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    TableCellEditor editor = column(column).getEditor(getListTableModel().getItem(convertRowIndexToModel(row)));
    return editor != null ? editor : super.getCellEditor(row, column);
  }

  /** Sorts rows by comparing their items with the column's comparator. */
  private static final class ItemSorter<Item> extends DefaultRowSorter<ListTableModel<Item>, Integer> {
    ItemSorter(ListTableModel<Item> model) {
      setModelWrapper(new ModelWrapper<>() {
        @Override public ListTableModel<Item> getModel() { return model; }

        @Override public int getColumnCount() { return model.getColumnCount(); }

        @Override public int getRowCount() { return model.getRowCount(); }

        @Override public Object getValueAt(int row, int column) { return model.getItem(row); }

        @Override public Integer getIdentifier(int row) { return row; }
      });
      for (int i = 0; i < model.getColumnCount(); i++) {
        Comparator<Item> comparator = model.getColumnInfos()[i].getComparator();
        if (comparator != null) setComparator(i, comparator);
        else setSortable(i, false);
      }
    }
  }
}
