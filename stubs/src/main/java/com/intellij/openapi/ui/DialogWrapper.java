// Stand-in for the host platform: a dialog around a panel with OK/Cancel; shown headless it prints its title and returns.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  public static final int NEXT_USER_EXIT_CODE = 2;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private static volatile DialogWrapper focused;

  private final JDialog dialog = GraphicsEnvironment.isHeadless() ? null : new JDialog();
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private final JRootPane rootPane = new JRootPane();
  private final Disposable disposable = Disposer.newDisposable();
  private final Map<Action, JButton> buttons = new WeakHashMap<>();
  protected final Action myOKAction = new DialogWrapperAction("OK") {
    @Override protected void doAction(ActionEvent e) { doOKAction(); }
  };
  protected final Action myCancelAction = new DialogWrapperAction("Cancel") {
    @Override protected void doAction(ActionEvent e) { doCancelAction(); }
  };
  protected final Action myHelpAction = new DialogWrapperExitAction("Help", -1) {
    @Override protected void doAction(ActionEvent e) { doHelpAction(); }
  };
  private String title = "";
  private boolean resizable = true;
  private boolean modal = true;
  private int width;
  private int height;
  private int exitCode = CANCEL_EXIT_CODE;

  /**
   * The project and canBeParent are ignored in this stub; the platform uses them to pick the
   * dialog's parent window.
   */
  protected DialogWrapper(boolean canBeParent) {}

  protected DialogWrapper(Project project) { this(true); }

  protected DialogWrapper(Project project, boolean canBeParent) { this(canBeParent); }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modalityType) {
    modal = modalityType != IdeModalityType.MODELESS;
  }

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType) {
    this(project, canBeParent, ideModalityType);
  }

  /** The dialog whose window has the focus (the one being shown here). */
  public static DialogWrapper findInstanceFromFocus() { return focused; }

  protected void init() {
    createDefaultActions();
    JComponent center = createCenterPanel();
    if (center != null) contentPanel.add(center, BorderLayout.CENTER);
    JComponent south = createSouthPanel();
    if (south != null) contentPanel.add(south, BorderLayout.SOUTH);
    contentPanel.setBorder(createContentPaneBorder());
    rootPane.getContentPane().add(contentPanel);
  }

  protected abstract JComponent createCenterPanel();

  protected void createDefaultActions() {}

  protected JComponent createSouthPanel() {
    return createSouthPanel(Arrays.stream(createLeftSideActions()).map(this::getButton).toList(), Arrays.stream(createActions()).map(this::getButton).toList(), false);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftButtons, List<? extends JButton> rightButtons, boolean hasSeparator) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    leftButtons.forEach(left::add);
    rightButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  protected Border createContentPaneBorder() { return createDefaultBorder(); }

  protected Border createDefaultBorder() { return BorderFactory.createEmptyBorder(8, 12, 8, 12); }

  protected ActionListener createCancelAction() { return e -> doCancelAction(); }

  protected Action[] createActions() { return new Action[]{getOKAction(), getCancelAction()}; }

  protected Action[] createLeftSideActions() { return new Action[0]; }

  public JComponent getPreferredFocusedComponent() { return null; }

  public Action getOKAction() { return myOKAction; }

  public Action getCancelAction() { return myCancelAction; }

  /** The button of an action, made on first request. */
  protected JButton getButton(Action action) {
    JButton button = buttons.get(action);
    return button != null ? button : createJButtonForAction(action);
  }

  protected JButton createJButtonForAction(Action action) {
    JButton button = new JButton(action);
    buttons.put(action, button);
    return button;
  }

  public void setOKButtonText(String text) { myOKAction.putValue(Action.NAME, text); }

  public void setCancelButtonText(String text) { myCancelAction.putValue(Action.NAME, text); }

  public void setOKActionEnabled(boolean enabled) { myOKAction.setEnabled(enabled); }

  protected String getHelpId() { return null; }

  protected void doHelpAction() {}

  protected void doOKAction() { close(OK_EXIT_CODE); }

  public void doCancelAction() { close(CANCEL_EXIT_CODE); }

  public void doCancelAction(AWTEvent source) { doCancelAction(); }

  public void setTitle(String title) { this.title = title; }

  public String getTitle() { return title; }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public Dimension getSize() { return new Dimension(width, height); }

  public Dimension getPreferredSize() { return contentPanel.getPreferredSize(); }

  public void pack() {
    Dimension size = getPreferredSize();
    setSize(size.width, size.height);
  }

  public void repaint() { if (dialog != null) dialog.repaint(); }

  public void setResizable(boolean resizable) { this.resizable = resizable; }

  public boolean isModal() { return modal; }

  public void setModal(boolean modal) { this.modal = modal; }

  public void setAutoAdjustable(boolean autoAdjustable) {}

  public JPanel getContentPanel() { return contentPanel; }

  public Container getContentPane() { return rootPane.getContentPane(); }

  public JRootPane getRootPane() { return rootPane; }

  public Disposable getDisposable() { return disposable; }

  public Window getWindow() { return dialog != null ? dialog : new Window(null); }

  public DialogWrapperPeer getPeer() { return new DialogWrapperPeer(); }

  public int getExitCode() { return exitCode; }

  protected void setExitCode(int exitCode) { this.exitCode = exitCode; }

  public boolean isOK() { return exitCode == OK_EXIT_CODE; }

  public boolean isShowing() { return dialog != null && dialog.isShowing(); }

  public void show() {
    focused = this;
    System.out.println("dialog: " + title + " (" + width + "x" + height + (resizable ? "" : ", fixed size") + (modal ? ", modal" : "") + ")");
    if (dialog == null) return;
    dialog.setTitle(title);
    dialog.setContentPane(rootPane);
    dialog.setSize(width, height);
    dialog.setResizable(resizable);
    // The JDialog is never made modal, so setVisible returns at once even for a modal dialog; the
    // platform's show blocks until a modal dialog closes.
    dialog.setVisible(true);
  }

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

  /**
   * Does nothing in this stub, so input is checked only by a headless showAndGet; the platform
   * keeps validating as the user types.
   */
  protected void startTrackingValidation() {}

  public void close(int exitCode) { close(exitCode, exitCode == OK_EXIT_CODE); }

  public void close(int exitCode, boolean isOk) {
    this.exitCode = exitCode;
    if (focused == this) focused = null;
    if (dialog != null) dialog.dispose();
    Disposer.dispose(disposable);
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
}
