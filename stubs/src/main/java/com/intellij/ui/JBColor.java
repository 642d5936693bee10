// Stand-in for the host platform: theme-aware colours (the light theme here).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final Color gray = Color.gray;
  public static final JBColor MAGENTA = new JBColor(Color.MAGENTA, Color.MAGENTA);
  public static final JBColor PanelBackground = new JBColor(new Color(0xF2F2F2), new Color(0x3C3F41));

  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }

  public static Color background() { return Color.WHITE; }

  public static Color border() { return Color.LIGHT_GRAY; }

  public static Color foreground() { return Color.BLACK; }

  /** Whether the light theme is on (always here). */
  public static boolean isBright() { return true; }

  /**
   * The name is ignored here; the platform looks the colour up under it first.
   */
  public static JBColor namedColor(String name, Color defaultColor) { return new JBColor(defaultColor, defaultColor); }
}
