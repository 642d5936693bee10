package com.z.z.v.login;

/** Ends the token sign-in once the account is signed in. */
final class ManualLoginListener implements Runnable {
  private final LoginPanel2 panel;

  ManualLoginListener(LoginPanel2 panel) { this.panel = panel; }

  @Override
  public void run() {
    // Runs onDone each time it is notified while signed in, not only the first time.
    if (panel.bus.getStatus() == AccountStatus.LOGGED_IN) panel.onDone.run();
  }
}
