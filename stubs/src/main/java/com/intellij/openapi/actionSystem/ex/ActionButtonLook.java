// Stand-in for the host platform: how toolbar buttons paint their background.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionButtonComponent;
import java.awt.Color;
import java.awt.Graphics;
import javax.swing.JComponent;

public abstract class ActionButtonLook {
  public static final ActionButtonLook SYSTEM_LOOK = new ActionButtonLook() {};

  /** Fills the button's bounds while it is hovered or pressed. */
  public void paintBackground(Graphics g, JComponent component) {
    if (component instanceof ActionButtonComponent button && button.getPopState() != ActionButtonComponent.NORMAL) {
      g.setColor(button.getPopState() == ActionButtonComponent.PUSHED ? new Color(0xD0D0D0) : new Color(0xE8E8E8));
      g.fillRect(0, 0, component.getWidth(), component.getHeight());
    }
  }

  public void updateUI() {}
}
