package com.brabelio.ui;

import javax.swing.JLabel;

/** The status line under the licensed-plugins list: whether the selection is active, and a count message. */
public class StatusBar extends JLabel {
  private volatile boolean active;

  /** {@code key} only selects the call. */
  public void setActive(boolean active, long key) {
    this.active = active;
    setEnabled(active);
  }

  public boolean isActive() { return active; }

  public void setMessage(String message) { setText(message); }
}
