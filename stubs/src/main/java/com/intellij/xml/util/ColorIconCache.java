// Stand-in for the host platform: square icons filled with one colour.
package com.intellij.xml.util;

import java.awt.Color;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ColorIconCache {
  private static final ColorIconCache INSTANCE = new ColorIconCache();

  public static ColorIconCache getIconCache() { return INSTANCE; }

  /**
   * Draws a new icon on every call; unlike the platform's class, this stub caches nothing.
   */
  public Icon getIcon(Color color, int size) {
    BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    var g = image.createGraphics();
    g.setColor(color);
    g.fillRect(0, 0, size, size);
    g.dispose();
    return new ImageIcon(image);
  }
}
