// Stand-in for the host platform: a Swing table with a hint text for when it is empty.
package com.intellij.ui.table;

import com.intellij.util.ui.StatusText;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class JBTable extends JTable {
  private final StatusText emptyText = new StatusText();

  public JBTable() {}

  public JBTable(TableModel model) { super(model); }

  public StatusText getEmptyText() { return emptyText; }
}
