// Stand-in for the host platform: wraps a table in a scroll pane with an add/remove/move toolbar (the toolbar is not drawn).
package com.intellij.ui;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public final class ToolbarDecorator {
  private final JTable table;
  private boolean addAction = true;
  private boolean removeAction = true;
  private boolean upDownActions = true;

  private ToolbarDecorator(JTable table) { this.table = table; }

  public static ToolbarDecorator createDecorator(JTable table) { return new ToolbarDecorator(table); }

  public ToolbarDecorator disableAddAction() {
    addAction = false;
    return this;
  }

  public ToolbarDecorator disableRemoveAction() {
    removeAction = false;
    return this;
  }

  public ToolbarDecorator disableUpDownActions() {
    upDownActions = false;
    return this;
  }

  public JPanel createPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(table), BorderLayout.CENTER);
    return panel;
  }
}
