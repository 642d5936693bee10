// Stand-in for the host platform: UI defaults of the light theme.
package com.intellij.util.ui;

import com.intellij.util.containers.JBIterable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;

public final class UIUtil {
  public static Color getListBackground() { return Color.WHITE; }

  public static Color getListBackground(boolean selected, boolean focused) { return selected ? new Color(0xD5E1F2) : getListBackground(); }

  /**
   * Ignores the selection state, unlike the platform, which gives the selection foreground for
   * selected rows.
   */
  public static Color getListForeground(boolean selected, boolean focused) { return Color.BLACK; }

  /**
   * Always false here, even under a dark theme; the platform answers true there.
   */
  public static boolean isUnderDarcula() { return false; }

  public static void drawImage(Graphics g, Image image, int x, int y, ImageObserver observer) { g.drawImage(image, x, y, observer); }

  public static void drawImage(Graphics g, Image image, Rectangle dst, Rectangle src, ImageObserver observer) {
    if (src == null) g.drawImage(image, dst.x, dst.y, dst.width, dst.height, observer);
    else g.drawImage(image, dst.x, dst.y, dst.x + dst.width, dst.y + dst.height, src.x, src.y, src.x + src.width, src.y + src.height, observer);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else SwingUtilities.invokeLater(runnable);
  }

  /** The font with the fallbacks of the logical Dialog font for glyphs it lacks. */
  public static Font getFontWithFallback(Font font) { return new Font(Font.DIALOG, font.getStyle(), 1).deriveFont(font.getSize2D()); }

  public static Font getFontWithFallbackIfNeeded(Font font, char[] text) {
    return font.canDisplayUpTo(text, 0, text.length) == -1 ? font : getFontWithFallback(font);
  }

  public static void setCursor(Component component, Cursor cursor) { component.setCursor(cursor); }

  public static Color toAlpha(Color color, int alpha) { return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha); }

  /** Lays out the component and all its children. */
  public static void layoutRecursively(Component component) {
    if (component instanceof Container container) {
      container.doLayout();
      for (Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  /** The component and its descendants, parents first. */
  public static Traverser uiTraverser(Component root) { return new Traverser(root); }

  public static final class Traverser {
    private final Component root;

    Traverser(Component root) { this.root = root; }

    public JBIterable<Component> preOrderDfsTraversal() {
      List<Component> result = new ArrayList<>();
      collect(root, result);
      return JBIterable.from(result);
    }

    private static void collect(Component c, List<Component> out) {
      out.add(c);
      if (c instanceof Container container) for (Component child : container.getComponents()) collect(child, out);
    }
  }
  public static boolean isUnderWin10LookAndFeel() { return false; }

  public static int getListCellHPadding() { return 6; }

  public static java.awt.Font getListFont() { return new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13); }
}
