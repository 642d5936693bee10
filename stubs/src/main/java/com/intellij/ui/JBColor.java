// Stand-in for the host platform: theme-aware colours (the light theme here).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final Color PINK = Color.PINK;
  public static final Color gray = Color.gray;

  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }

  public static Color background() { return Color.WHITE; }

  public static Color border() { return Color.LIGHT_GRAY; }

  public static Color namedColor(String name, Color defaultColor) { return defaultColor; }
}
