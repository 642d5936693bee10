/*
 * A base class for modal IDE dialogs that layers optional behaviour on the platform dialog
 * wrapper. Subclasses can commit with Ctrl+Enter, or Meta+Enter on macOS, in place of plain Enter.
 * They can get a gear button that opens a named settings page, have help ids open a web page, and
 * use buttons that validate before closing. Confirming runs the commit hook and then closes with
 * exit code 0. isCtrlEnterCommitShortcut must be set before init() runs, because init reads it
 * only once.
 */
package com.intellij.jpa.jpb.model.ui.dialog;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.client.ClientSystemInfo;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogEarthquakeShaker;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.plaf.ButtonUI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class HDialogWrapper extends DialogWrapper {
  protected final Project project;
  protected boolean isCtrlEnterCommitShortcut = false;

  public HDialogWrapper(boolean canBeParent) {
    this(null, canBeParent);
  }

  protected HDialogWrapper(@Nullable Project project) {
    this(project, true);
  }

  protected HDialogWrapper(@Nullable Project project, boolean canBeParent) {
    this(project, canBeParent, IdeModalityType.IDE);
  }

  protected HDialogWrapper(@Nullable Project project, boolean canBeParent, @NotNull IdeModalityType ideModalityType) {
    this(project, null, canBeParent, ideModalityType);
  }

  public HDialogWrapper(Project project, @Nullable Component parentComponent, boolean canBeParent, @NotNull IdeModalityType ideModalityType) {
    super(project, parentComponent, canBeParent, ideModalityType);
    this.project = project;
  }

  /**
   * Help is enabled only when the subclass supplies a help id. In shortcut mode the default button
   * is removed so plain Enter no longer confirms. Both bindings use
   * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire from any focused child. They click the OK
   * button when it exists, so its enabled state and visual feedback apply, and call doOKAction
   * directly otherwise.
   */
  protected void init() {
    super.init();
    this.myHelpAction.setEnabled(this.getHelpId() != null);
    if (this.isCtrlEnterCommitShortcut) {
      final JRootPane rootPane = this.getRootPane();
      rootPane.setDefaultButton(null);
      if (ClientSystemInfo.isMac()) {
        // Meta+Enter commits the dialog on macOS
        rootPane.registerKeyboardAction(e -> {
          Action okAction = this.getOKAction();
          JButton okButton = this.getButton(okAction);
          if (okButton == null) {
            this.doOKAction();
          } else {
            okButton.doClick();
          }
        }, KeyStroke.getKeyStroke(10, 256), 1);
      }

      // Ctrl+Enter commits the dialog
      rootPane.registerKeyboardAction(e -> {
        Action okAction = this.getOKAction();
        JButton okButton = this.getButton(okAction);
        if (okButton == null) {
          this.doOKAction();
        } else {
          okButton.doClick();
        }
      }, KeyStroke.getKeyStroke(10, 128), 1);
    }
  }

  /**
   * In shortcut mode the OK button takes initial focus when it exists. Otherwise the platform
   * default is used.
   */
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    if (this.isCtrlEnterCommitShortcut) {
      JButton okBtn = this.getButton(this.getOKAction());
      if (okBtn != null) {
        return okBtn;
      }
    }
    return super.getPreferredFocusedComponent();
  }

  /**
   * When a settings page name is given, the gear action replaces the default left-side actions
   * entirely.
   */
  protected Action @NotNull [] createLeftSideActions() {
    Action[] actions = this.getConfigurableName() == null ? super.createLeftSideActions() : new Action[]{new HDialogWrapper.ConfigureAction()};
    return actions;
  }

  public void setWidth(int width) {
    this.setSize(width, this.getSize().height);
  }

  public void setHeight(int height) {
    this.setSize(this.getSize().width, height);
  }

  /**
   * Throws for non-modal dialogs, where show returns at once and the exit code would not yet
   * reflect the user's choice.
   */
  public int showAndGetExitCode() {
    if (!this.isModal()) {
      throw new IllegalStateException("The showAndGetExitCode() method is for modal dialogs only");
    } else {
      this.show();
      return this.getExitCode();
    }
  }

  /**
   * A button that closes the dialog with its own exit code. When isStartValidate is set, the
   * dialog closes only if validation finds no problems.
   */
  protected class SimpleAction extends DialogWrapperAction {
    private final int exitCode;
    protected boolean isStartValidate = false;

    public SimpleAction(@NlsContexts.Button String name, int exitCode) {
      super(name);
      this.exitCode = exitCode;
    }

    public SimpleAction(@NlsContexts.Button @NotNull String name, int exitCode, boolean isStartValidate) {
      this(name, exitCode);
      this.isStartValidate = isStartValidate;
    }

    public int getExitCode() {
      return this.exitCode;
    }

    /**
     * On failure only the first problem is acted on: its component gets focus if visible, the
     * window shakes, and live validation tracking begins. The dialog then stays open.
     */
    protected void doAction(ActionEvent e) {
      if (this.isStartValidate) {
        List<ValidationInfo> infoList = HDialogWrapper.this.doValidateAll();
        if (!infoList.isEmpty()) {
          ValidationInfo info = infoList.get(0);
          if (info.component != null && info.component.isVisible()) {
            IdeFocusManager.getInstance((Project) null).requestFocus(info.component, true);
          }

          DialogEarthquakeShaker.shake(HDialogWrapper.this.getPeer().getWindow());
          HDialogWrapper.this.startTrackingValidation();
          return;
        }
      }

      HDialogWrapper.this.close(this.exitCode);
    }
  }

  /**
   * The gear button moves its label into the tooltip and shows only an icon inside a circular
   * border. All three of its sizes are fixed at 28 by 30 scaled pixels, so layout cannot stretch
   * it. The custom button UI is skipped under the Windows 10 look and feel.
   */
  protected JButton createJButtonForAction(Action action) {
    JButton button = super.createJButtonForAction(action);
    if (action instanceof HDialogWrapper.ConfigureAction) {
      if (!UIUtil.isUnderWin10LookAndFeel()) {
        button.setUI((ButtonUI) ConfigureButtonUI.createUI());
      }

      String text = button.getText();
      button.setToolTipText(text);
      button.setText(null);
      button.setIcon(AllIcons.General.GearPlain);
      button.setOpaque(false);
      button.setContentAreaFilled(false);
      button.setBorderPainted(true);
      button.setBorder(new CircleBorder());
      Dimension dimension = new Dimension(JBUI.scale(28), JBUI.scale(30));
      button.setMinimumSize(dimension);
      button.setMaximumSize(dimension);
      button.setPreferredSize(dimension);
    }

    return button;
  }

  private class ConfigureAction extends AbstractAction {
    public ConfigureAction() {
      super(JpaModelBundle.message("action.text.open.settings"), null);
    }

    public void actionPerformed(ActionEvent e) {
      String configurableName = HDialogWrapper.this.getConfigurableName();
      if (configurableName != null) {
        ShowSettingsUtil.getInstance().showSettingsDialog(project, configurableName);
      }
    }
  }

  protected @NlsContexts.ConfigurableName @Nullable String getConfigurableName() {
    return null;
  }

  /**
   * Nothing happens while the OK action is disabled, so neither shortcut can bypass that state.
   * commit() runs before close, so subclasses save their input while the dialog is still alive.
   */
  public void doOKAction() {
    if (this.getOKAction().isEnabled()) {
      this.commit();
      this.close(0);
    }
  }

  protected void doHelpAction() {
    String helpId = this.getHelpId();
    String prefix = "jpa-buddy.";
    // Help ids with this prefix carry the address to open in the browser
    if (helpId != null && helpId.startsWith(prefix)) {
      String url = helpId.substring(prefix.length());
      BrowserUtil.browse(url);
    } else {
      super.doHelpAction();
    }
  }

  protected void commit() {
  }

  /**
   * Subtracts extraHeight from the current height, so a positive value shrinks the dialog by that
   * amount. It runs later on the UI thread in the current modality and is dropped if the dialog is
   * no longer showing by then.
   */
  protected void changeDialogHeight(int extraHeight) {
    ApplicationManager.getApplication().invokeLater(() -> {
      Dimension dialogSize = this.getSize();
      this.setSize(dialogSize.width, dialogSize.height - extraHeight);
      this.repaint();
    }, ModalityState.current(), o -> {
      return !this.isShowing();
    });
  }

  /**
   * Clears the window's preferred size to an empty dimension, then packs and revalidates the
   * window before packing through the wrapper and repainting.
   */
  public void updateSizeDialog() {
    Window window = this.getWindow();
    window.setPreferredSize(new Dimension());
    window.pack();
    window.revalidate();
    this.pack();
    this.repaint();
  }
}
