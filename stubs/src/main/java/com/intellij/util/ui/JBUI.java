// Stand-in for the host platform: scaled sizes, insets, borders and panels (scale 1 here).
package com.intellij.util.ui;

import com.intellij.util.ui.components.BorderLayoutPanel;
import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  public static int scale(int value) { return value; }

  public static JBInsets emptyInsets() { return JBInsets.emptyInsets(); }

  public static JBInsets insets(int top, int left, int bottom, int right) { return new JBInsets(top, left, bottom, right); }

  public static JBInsets insetsTop(int top) { return new JBInsets(top, 0, 0, 0); }

  public static JBInsets insetsBottom(int bottom) { return new JBInsets(0, 0, bottom, 0); }

  public static final class Borders {
    public static Border empty() { return BorderFactory.createEmptyBorder(); }

    public static Border emptyLeft(int left) { return BorderFactory.createEmptyBorder(0, left, 0, 0); }

    public static Border empty(int all) { return BorderFactory.createEmptyBorder(all, all, all, all); }

    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }

    public static Border customLine(Color color) { return BorderFactory.createLineBorder(color); }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  public static final class Panels {
    public static BorderLayoutPanel simplePanel() { return new BorderLayoutPanel(); }
  }
}
