// Stand-in for the host platform: UI defaults of the light theme.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public final class UIUtil {
  public static Color getListBackground() { return Color.WHITE; }

  public static Color getListBackground(boolean selected, boolean focused) { return selected ? new Color(0xD5E1F2) : getListBackground(); }

  public static Color getListForeground(boolean selected, boolean focused) { return Color.BLACK; }

  public static boolean isUnderDarcula() { return false; }

  public static void drawImage(Graphics g, Image image, int x, int y, ImageObserver observer) { g.drawImage(image, x, y, observer); }
}
