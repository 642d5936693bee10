// Stand-in for the host platform: loads icons from the class path (an empty icon when the image is missing).
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconManager {
  private static final IconManager INSTANCE = new IconManager();

  public static IconManager getInstance() { return INSTANCE; }

  public Icon loadRasterizedIcon(String path, ClassLoader classLoader, long cacheKey, int flags) {
    URL url = classLoader.getResource(path.startsWith("/") ? path.substring(1) : path);
    // SVG images give the blank icon here; the platform renders them.
    if (url != null && !path.endsWith(".svg")) return new ImageIcon(url);
    return new EmptyIcon(path);
  }

  public Icon loadRasterizedIcon(String path, String expUIPath, ClassLoader classLoader, long cacheKey, int flags) {
    return loadRasterizedIcon(path, classLoader, cacheKey, flags);
  }

  /** A blank 16x16 icon that remembers its path. */
  public record EmptyIcon(String path) implements Icon {
    @Override public void paintIcon(Component c, Graphics g, int x, int y) {}
    @Override public int getIconWidth() { return 16; }
    @Override public int getIconHeight() { return 16; }
  }
}
