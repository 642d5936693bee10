// Stand-in for the host platform: the style of a text fragment.
package com.intellij.ui;

public class SimpleTextAttributes {
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes();
  /**
   * Plain here, unlike the platform's grayed and bold styles.
   */
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes();
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes();
  public static final int STYLE_PLAIN = 0;
  public static final SimpleTextAttributes ERROR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, java.awt.Color.RED);

  private final int style;
  private final java.awt.Color fgColor;

  public SimpleTextAttributes() { this(STYLE_PLAIN, null); }

  public SimpleTextAttributes(int style, java.awt.Color fgColor) {
    this.style = style;
    this.fgColor = fgColor;
  }

  public int getStyle() { return style; }

  public java.awt.Color getFgColor() { return fgColor; }
}
