// Stand-in for the host platform: a dialog around a panel; shown headless it prints its title and returns.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import java.awt.Window;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import com.intellij.openapi.Disposable;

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
    this.exitCode = exitCode;
    if (dialog != null) dialog.dispose();
  }

  // ---- members used by dialogs of the JPA model (008) ----
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  public static final int NEXT_USER_EXIT_CODE = 2;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  protected final Action myOKAction = new DialogWrapperExitAction("OK", OK_EXIT_CODE);
  protected final Action myCancelAction = new DialogWrapperExitAction("Cancel", CANCEL_EXIT_CODE);
  protected final Action myHelpAction = new DialogWrapperExitAction("Help", -1) {
    @Override protected void doAction(ActionEvent e) { doHelpAction(); }
  };
  private final java.util.Map<Action, JButton> buttons = new java.util.HashMap<>();
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean modal = true;

  protected DialogWrapper(Project project) { this(true); }

  protected DialogWrapper(Project project, boolean canBeParent) { this(canBeParent); }

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType) {
    this(canBeParent);
    modal = ideModalityType != IdeModalityType.MODELESS;
  }

  public abstract class DialogWrapperAction extends AbstractAction {
    protected DialogWrapperAction(String name) { super(name); }

    @Override public void actionPerformed(ActionEvent e) { doAction(e); }

    protected abstract void doAction(ActionEvent e);
  }

  protected class DialogWrapperExitAction extends DialogWrapperAction {
    protected final int myExitCode;

    public DialogWrapperExitAction(String name, int exitCode) {
      super(name);
      myExitCode = exitCode;
    }

    @Override protected void doAction(ActionEvent e) { close(myExitCode); }
  }

  /** The window of a shown dialog. */
  public final class DialogWrapperPeer {
    public Window getWindow() { return DialogWrapper.this.getWindow(); }
  }

  public DialogWrapperPeer getPeer() { return new DialogWrapperPeer(); }

  public Action getOKAction() { return myOKAction; }

  public Action getCancelAction() { return myCancelAction; }

  protected JButton getButton(Action action) { return buttons.get(action); }

  protected JButton createJButtonForAction(Action action) {
    JButton button = new JButton(action);
    buttons.put(action, button);
    return button;
  }

  protected Action[] createActions() { return new Action[]{getOKAction(), getCancelAction()}; }

  protected Action[] createLeftSideActions() { return new Action[0]; }

  protected String getHelpId() { return null; }

  protected void doHelpAction() {}

  public void doOKAction() { close(OK_EXIT_CODE); }

  public void doCancelAction() { close(CANCEL_EXIT_CODE); }

  public JComponent getPreferredFocusedComponent() { return null; }

  public Dimension getSize() { return new Dimension(width, height); }

  public boolean isModal() { return modal; }

  public void setModal(boolean modal) { this.modal = modal; }

  public int getExitCode() { return exitCode; }

  protected void setExitCode(int exitCode) { this.exitCode = exitCode; }

  public boolean isOK() { return exitCode == OK_EXIT_CODE; }

  /** Shows the dialog; headless it is accepted at once with OK when it validates. */
  public boolean showAndGet() {
    show();
    if (dialog == null && doValidateAll().isEmpty()) exitCode = OK_EXIT_CODE;
    return isOK();
  }

  protected ValidationInfo doValidate() { return null; }

  protected List<ValidationInfo> doValidateAll() {
    ValidationInfo info = doValidate();
    return info == null ? List.of() : List.of(info);
  }

  protected void startTrackingValidation() {}

  public void setOKActionEnabled(boolean enabled) { myOKAction.setEnabled(enabled); }

  public void setOKButtonText(String text) { myOKAction.putValue(Action.NAME, text); }

  public void setCancelButtonText(String text) { myCancelAction.putValue(Action.NAME, text); }

  public boolean isShowing() { return dialog != null && dialog.isShowing(); }

  public void pack() { if (dialog != null) dialog.pack(); }

  public void repaint() { if (dialog != null) dialog.repaint(); }

  public Disposable getDisposable() { return () -> {}; }
}
