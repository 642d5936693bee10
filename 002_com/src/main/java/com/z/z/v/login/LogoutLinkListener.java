package com.z.z.v.login;

import com.intellij.ui.components.ActionLink;

/** Shows the sign-out link while an account is signed in. */
final class LogoutLinkListener implements Runnable {
  private final LoginPanel2 panel;
  private final ActionLink link;

  LogoutLinkListener(LoginPanel2 panel, ActionLink link) {
    this.panel = panel;
    this.link = link;
  }

  /**
   * Runs on every status change, so the link hides again on sign-out.
   */
  @Override public void run() { link.setVisible(panel.bus.getStatus() == AccountStatus.LOGGED_IN); }
}
