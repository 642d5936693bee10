// Stand-in for the host platform: icons painted on top of each other.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.util.function.Supplier;
import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xOffsets;
  private final int[] yOffsets;

  public LayeredIcon(int layerCount) { this(new Icon[layerCount]); }

  public LayeredIcon(Icon... layers) {
    icons = layers;
    xOffsets = new int[layers.length];
    yOffsets = new int[layers.length];
  }

  public static Icon layeredIcon(Supplier<Icon[]> layers) { return new LayeredIcon(layers.get()); }

  public Icon[] getAllLayers() { return icons.clone(); }

  public void setIcon(Icon icon, int layer) { setIcon(icon, layer, 0, 0); }

  /** Places the layer at a corner or edge of the first layer ({@code SwingConstants} position). */
  public void setIcon(Icon icon, int layer, int constraint) {
    Icon base = icons[0] != null ? icons[0] : icon;
    int dx = base.getIconWidth() - icon.getIconWidth();
    int dy = base.getIconHeight() - icon.getIconHeight();
    int x = switch (constraint) {
      case SwingConstants.NORTH_EAST, SwingConstants.EAST, SwingConstants.SOUTH_EAST -> dx;
      case SwingConstants.NORTH, SwingConstants.CENTER, SwingConstants.SOUTH -> dx / 2;
      default -> 0;
    };
    int y = switch (constraint) {
      case SwingConstants.SOUTH_WEST, SwingConstants.SOUTH, SwingConstants.SOUTH_EAST -> dy;
      case SwingConstants.WEST, SwingConstants.CENTER, SwingConstants.EAST -> dy / 2;
      default -> 0;
    };
    setIcon(icon, layer, x, y);
  }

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
