package com.z.z.v.login;

import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;

/** Gives the token field its size and padding. */
final class FieldStyler {
  private FieldStyler() {}

  static void apply(JBTextField field) {
    // The width is 30 columns of the field's font; the padding is 4 above and below and 6 at each
    // side.
    field.setColumns(30);
    field.setBorder(JBUI.Borders.empty(4, 6, 4, 6));
  }
}
