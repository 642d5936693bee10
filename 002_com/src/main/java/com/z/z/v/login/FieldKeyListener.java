package com.z.z.v.login;

import com.intellij.ui.components.JBTextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Escape clears the token field. */
final class FieldKeyListener extends KeyAdapter {
  /**
   * Only the field is used; Escape clears it, and every other key is left to the field.
   */
  private final LoginPanel2 panel;
  private final JBTextField field;

  FieldKeyListener(LoginPanel2 panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) field.setText("");
  }
}
