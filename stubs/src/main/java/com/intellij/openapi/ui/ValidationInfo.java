// Stand-in for the host platform: a validation message, optionally tied to a component.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class ValidationInfo {
  public final String message;
  public final JComponent component;
  public boolean okEnabled;

  public ValidationInfo(String message, JComponent component) {
    this.message = message;
    this.component = component;
  }

  public ValidationInfo(String message) { this(message, null); }

  public ValidationInfo asWarning() { return this; }

  public ValidationInfo withOKEnabled() {
    okEnabled = true;
    return this;
  }
}
