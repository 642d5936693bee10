package com.z.z.v.login;

import java.awt.Color;
import java.awt.event.ActionListener;
import javax.swing.JButton;

/** The login panel's buttons and muted text colour. */
final class ButtonFactory {
  /**
   * The grey used for muted text.
   */
  static final Color MUTED_COLOR = Color.GRAY;

  private ButtonFactory() {}

  /** {@code key} only selects the call. */
  static JButton create(String text, long key, ActionListener action) {
    JButton button = new JButton(text);
    button.addActionListener(action);
    return button;
  }
}
