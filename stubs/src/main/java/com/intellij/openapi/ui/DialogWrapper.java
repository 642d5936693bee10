// Stand-in for the host platform: a dialog around a panel; shown headless it prints its title and returns.
package com.intellij.openapi.ui;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public abstract class DialogWrapper {
  private final JDialog dialog = GraphicsEnvironment.isHeadless() ? null : new JDialog();
  private final JPanel contentPanel = new JPanel();
  private final JRootPane rootPane = new JRootPane();
  private String title = "";
  private boolean resizable = true;
  private int width;
  private int height;

  protected DialogWrapper(boolean canBeParent) {}

  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center);
    rootPane.getContentPane().add(contentPanel);
  }

  protected abstract JComponent createCenterPanel();

  public void setTitle(String title) { this.title = title; }

  public String getTitle() { return title; }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void setResizable(boolean resizable) { this.resizable = resizable; }

  public JPanel getContentPanel() { return contentPanel; }

  public JRootPane getRootPane() { return rootPane; }

  public Window getWindow() { return dialog != null ? dialog : new Window(null); }

  public void show() {
    System.out.println("dialog: " + title + " (" + width + "x" + height + (resizable ? "" : ", fixed size") + ")");
    if (dialog == null) return;
    dialog.setTitle(title);
    dialog.setContentPane(rootPane);
    dialog.setSize(width, height);
    dialog.setResizable(resizable);
    dialog.setVisible(true);
  }

  public void close(int exitCode) {
    if (dialog != null) dialog.dispose();
  }
}
