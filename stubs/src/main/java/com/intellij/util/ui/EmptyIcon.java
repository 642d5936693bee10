// Stand-in for the host platform: an icon that paints nothing, keeping a place of the given size.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class EmptyIcon implements Icon {
  private final int size;

  public EmptyIcon(int size) { this.size = size; }

  @Override public void paintIcon(Component c, Graphics g, int x, int y) {}

  @Override public int getIconWidth() { return size; }

  @Override public int getIconHeight() { return size; }
}
