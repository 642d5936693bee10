// Stand-in for the host platform: a validation message for a dialog input.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class ValidationInfo {
  public final String message;
  public final JComponent component;

  public ValidationInfo(String message) { this(message, null); }

  public ValidationInfo(String message, JComponent component) {
    this.message = message;
    this.component = component;
  }
}
