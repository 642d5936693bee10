// Stand-in for the host platform: the UI fonts.
package com.intellij.util.ui;

import java.awt.Font;

public class JBFont extends Font {
  private JBFont(int style, float size) { super(Font.DIALOG, style, Math.round(size)); }

  public static JBFont regular() { return new JBFont(Font.PLAIN, 13); }

  public static JBFont medium() { return new JBFont(Font.PLAIN, 12); }

  public static JBFont small() { return new JBFont(Font.PLAIN, 11); }

  public static JBFont h1() { return new JBFont(Font.BOLD, 20); }

  public JBFont biggerOn(float delta) { return new JBFont(getStyle(), getSize2D() + delta); }

  public JBFont asBold() { return new JBFont(Font.BOLD, getSize2D()); }
}
