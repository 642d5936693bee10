package com.z.z.v.login;

import java.awt.Cursor;

/** Shows the wait cursor over the login panel while a sign-in is under way. */
final class StatusListener implements Runnable {
  private final LoginPanel2 panel;

  StatusListener(LoginPanel2 panel) { this.panel = panel; }

  @Override
  public void run() { panel.setCursor(Cursor.getPredefinedCursor(panel.bus.isBusy() ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR)); }
}
