// Stand-in for the host platform: the dark theme's check-box look; where its text starts.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  public Rectangle getTextRect(AbstractButton button) {
    int iconWidth = getDefaultIcon() != null ? getDefaultIcon().getIconWidth() : 16;
    return new Rectangle(iconWidth + button.getIconTextGap(), 0, button.getWidth(), button.getHeight());
  }
}
