// Stand-in for the host platform: icons painted on top of each other.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xOffsets;
  private final int[] yOffsets;

  public LayeredIcon(int layerCount) {
    icons = new Icon[layerCount];
    xOffsets = new int[layerCount];
    yOffsets = new int[layerCount];
  }

  public void setIcon(Icon icon, int layer) { setIcon(icon, layer, 0, 0); }

  public void setIcon(Icon icon, int layer, int hShift, int vShift) {
    icons[layer] = icon;
    xOffsets[layer] = hShift;
    yOffsets[layer] = vShift;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) if (icons[i] != null) icons[i].paintIcon(c, g, x + xOffsets[i], y + yOffsets[i]);
  }

  @Override
  public int getIconWidth() {
    int w = 0;
    for (int i = 0; i < icons.length; i++) if (icons[i] != null) w = Math.max(w, icons[i].getIconWidth() + xOffsets[i]);
    return w;
  }

  @Override
  public int getIconHeight() {
    int h = 0;
    for (int i = 0; i < icons.length; i++) if (icons[i] != null) h = Math.max(h, icons[i].getIconHeight() + yOffsets[i]);
    return h;
  }
}
