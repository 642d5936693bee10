package com.z.z.v.login;

import com.intellij.ui.components.JBTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Drops the token field's error mark as soon as the user edits it. */
final class FieldDocumentListener implements DocumentListener {
  private final LoginPanel2 panel;
  private final JBTextField field;

  FieldDocumentListener(LoginPanel2 panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  /**
   * Clearing the outline property removes the error mark drawn around the field.
   */
  private void edited() { field.putClientProperty("JComponent.outline", null); }

  @Override public void insertUpdate(DocumentEvent e) { edited(); }

  @Override public void removeUpdate(DocumentEvent e) { edited(); }

  /**
   * Every kind of edit, attribute changes included, clears the mark.
   */
  @Override public void changedUpdate(DocumentEvent e) { edited(); }
}
