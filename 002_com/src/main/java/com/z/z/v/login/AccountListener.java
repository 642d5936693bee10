package com.z.z.v.login;

/** Lays the login panel out again after the account changed. */
final class AccountListener implements Runnable {
  private final LoginPanel2 panel;

  AccountListener(LoginPanel2 panel) { this.panel = panel; }

  @Override
  public void run() {
    // revalidate lays the panel out again before repaint draws the new layout.
    panel.revalidate();
    panel.repaint();
  }
}
