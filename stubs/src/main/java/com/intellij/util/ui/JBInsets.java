// Stand-in for the host platform: insets in scaled pixels (scale 1 here).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) { super(top, left, bottom, right); }

  public static JBInsets emptyInsets() { return new JBInsets(0, 0, 0, 0); }

  public static JBInsets create(int top, int left) { return new JBInsets(top, left, top, left); }

  public static JBInsets create(java.awt.Insets insets) { return new JBInsets(insets.top, insets.left, insets.bottom, insets.right); }
}
