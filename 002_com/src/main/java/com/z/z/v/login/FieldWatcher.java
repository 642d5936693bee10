package com.z.z.v.login;

import com.intellij.ui.components.JBTextField;

/** Clears the token field once the account is signed in. */
final class FieldWatcher implements Runnable {
  private final LoginPanel2 panel;
  private final JBTextField field;

  FieldWatcher(LoginPanel2 panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void run() {
    // The token is cleared so it does not stay in the form after sign-in. In any other status the
    // text is kept.
    if (panel.bus.getStatus() == AccountStatus.LOGGED_IN) field.setText("");
  }
}
