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

  private com.intellij.openapi.actionSystem.ActionToolbarPosition position = com.intellij.openapi.actionSystem.ActionToolbarPosition.TOP;
  private java.util.function.Consumer<Object> addRun;
  private java.util.function.Consumer<Object> editRun;

  public ToolbarDecorator setToolbarPosition(com.intellij.openapi.actionSystem.ActionToolbarPosition position) {
    this.position = position;
    return this;
  }

  /** The add button's action (the button gets the clicked button's anchor, null here). */
  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) {
    addRun = action::run;
    return this;
  }

  public ToolbarDecorator setEditAction(AnActionButtonRunnable action) {
    editRun = action::run;
    return this;
  }

  public ToolbarDecorator disableUpAction() {
    // Turns off down as well, unlike the platform, where up and down are separate.
    upDownActions = false;
    return this;
  }

  public ToolbarDecorator disableDownAction() {
    upDownActions = false;
    return this;
  }

  /** Presses the add button (headless: there is no toolbar to click). */
  public void pressAdd() { if (addRun != null && addAction) addRun.accept(null); }

  /** Presses the edit button. */
  public void pressEdit() { if (editRun != null) editRun.accept(null); }

  public JPanel createPanel() {
    // Position and disabled buttons change nothing here.
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(table), BorderLayout.CENTER);
    return panel;
  }
}
