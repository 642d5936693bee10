// Stand-in for the host platform: scaled sizes, insets, borders, fonts and theme colours (scale 1, light theme here).
package com.intellij.util.ui;

import com.intellij.util.ui.components.BorderLayoutPanel;
import java.awt.Color;
import java.util.function.Supplier;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  public static int scale(int value) { return value; }

  public static JBInsets emptyInsets() { return JBInsets.emptyInsets(); }

  public static JBInsets insets(int top, int left, int bottom, int right) { return new JBInsets(top, left, bottom, right); }

  public static JBInsets insets(int topBottom, int leftRight) { return new JBInsets(topBottom, leftRight, topBottom, leftRight); }

  public static JBInsets insetsTop(int top) { return new JBInsets(top, 0, 0, 0); }

  public static JBInsets insetsBottom(int bottom) { return new JBInsets(0, 0, bottom, 0); }

  public static final class Borders {
    public static JBEmptyBorder empty() { return new JBEmptyBorder(0); }

    public static JBEmptyBorder empty(int all) { return new JBEmptyBorder(all); }

    public static Border emptyLeft(int left) { return BorderFactory.createEmptyBorder(0, left, 0, 0); }

    public static JBEmptyBorder empty(int topBottom, int leftRight) { return new JBEmptyBorder(topBottom, leftRight, topBottom, leftRight); }

    public static JBEmptyBorder empty(int top, int left, int bottom, int right) { return new JBEmptyBorder(top, left, bottom, right); }

    public static JBEmptyBorder empty(java.awt.Insets insets) { return new JBEmptyBorder(insets.top, insets.left, insets.bottom, insets.right); }

    public static JBEmptyBorder emptyTop(int top) { return new JBEmptyBorder(top, 0, 0, 0); }

    public static JBEmptyBorder emptyRight(int right) { return new JBEmptyBorder(0, 0, 0, right); }

    public static Border customLine(Color color) { return BorderFactory.createLineBorder(color); }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border compound(Border outside, Border inside) { return BorderFactory.createCompoundBorder(outside, inside); }
  }

  public static final class Fonts {
    public static JBFont label() { return JBFont.regular(); }

    public static JBFont smallFont() { return JBFont.small(); }
  }

  public static final class Panels {
    public static BorderLayoutPanel simplePanel() { return new BorderLayoutPanel(); }
  }

  public static final class CurrentTheme {
    public static final class MainToolbar {
      public static final class Dropdown {
        public static JBInsets borderInsets() { return new JBInsets(3, 10, 3, 10); }
      }

      public static final class Button {
        public static JBValue hoverArc() { return new JBValue(12); }
      }
    }

    public static final class Popup {
      public static final class Selection {
        public static final Supplier<Integer> ARC = () -> 8;
        public static final Supplier<Integer> LEFT_RIGHT_INSET = () -> 12;
      }
    }

    public static final class LicenseDialog {
      public static Color getSeparatorColor() { return Color.LIGHT_GRAY; }

      public static final class LicenseList {
        public static Color getSeparatorColor() { return Color.LIGHT_GRAY; }
      }
    }
  }
}
