package com.z.z.v.login;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

/** Disables the token form while a sign-in is under way. */
final class FormStateListener implements Runnable {
  private final LoginPanel2 panel;
  private final JEditorPane header;
  private final JBTextField field;
  private final JButton button;

  FormStateListener(LoginPanel2 panel, JEditorPane header, JBTextField field, JButton button) {
    this.panel = panel;
    this.header = header;
    this.field = field;
    this.button = button;
  }

  @Override
  public void run() {
    // One flag drives both controls, so the field and the button are always enabled or disabled
    // together, both ways.
    boolean idle = !panel.bus.isBusy();
    field.setEnabled(idle);
    button.setEnabled(idle);
  }
}
