// Stand-in for the host platform: an empty border in scaled pixels (scale 1 here).
package com.intellij.util.ui;

import javax.swing.border.EmptyBorder;

public class JBEmptyBorder extends EmptyBorder {
  public JBEmptyBorder(int top, int left, int bottom, int right) { super(top, left, bottom, right); }

  public JBEmptyBorder(int offset) { this(offset, offset, offset, offset); }
}
