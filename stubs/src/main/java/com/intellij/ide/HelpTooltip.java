// Stand-in for the host platform: a rich tooltip (its description becomes the component's tooltip text).
package com.intellij.ide;

import javax.swing.JComponent;
import java.awt.Component;

public class HelpTooltip {
  private static final String KEY = "HelpTooltip";
  private String description;

  public HelpTooltip setDescription(String description) {
    this.description = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.putClientProperty(KEY, this);
    component.setToolTipText(description);
  }

  public static void dispose(Component component) {
    if (component instanceof JComponent c && c.getClientProperty(KEY) != null) {
      c.putClientProperty(KEY, null);
      c.setToolTipText(null);
    }
  }

  /**
   * Empty; the platform's closes an open tooltip.
   */
  public static void hide(Component component) {}
}
