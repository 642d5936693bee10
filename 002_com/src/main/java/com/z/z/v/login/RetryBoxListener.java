package com.z.z.v.login;

import javax.swing.Box;

/** Shows the "waiting, try again" row while a sign-in is under way. */
final class RetryBoxListener implements Runnable {
  private final LoginPanel2 panel;
  private final Box box;

  RetryBoxListener(LoginPanel2 panel, Box box) {
    this.panel = panel;
    this.box = box;
  }

  /**
   * Visibility follows isBusy in both directions.
   */
  @Override public void run() { box.setVisible(panel.bus.isBusy()); }
}
