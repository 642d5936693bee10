// Stand-in for the host platform: icon helpers.
package com.intellij.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconUtil {
  private IconUtil() {}

  /** The icon drawn into an image of the given size. */
  public static Icon toSize(Icon icon, int width, int height) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    var g = image.createGraphics();
    g.drawImage(new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB)
                    .getScaledInstance(width, height, Image.SCALE_FAST), 0, 0, null);
    // Paints the icon at its own size; the platform scales it to the given size.
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return new ImageIcon(image);
  }
}
