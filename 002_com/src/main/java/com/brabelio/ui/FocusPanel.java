package com.brabelio.ui;

import javax.swing.JPanel;

/** A panel that takes the focus on a left press and then runs its click action. */
class FocusPanel extends JPanel {
  private final Runnable onClick;

  FocusPanel(Runnable onClick) {
    this.onClick = onClick;
    setFocusable(true);
    addMouseListener(new FocusClickListener(this));
  }

  /** Runs the click action; {@code key} only selects the call. */
  void handleClick(long key) { onClick.run(); }
}
