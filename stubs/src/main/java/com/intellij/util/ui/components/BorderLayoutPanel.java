// Stand-in for the host platform: a panel with a border layout and chained adders.
package com.intellij.util.ui.components;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JPanel;

public class BorderLayoutPanel extends JPanel {
  public BorderLayoutPanel() { super(new BorderLayout()); }

  public BorderLayoutPanel(int hgap, int vgap) { super(new BorderLayout(hgap, vgap)); }

  public BorderLayoutPanel addToTop(Component c) {
    add(c, BorderLayout.NORTH);
    return this;
  }

  public BorderLayoutPanel addToLeft(Component c) {
    add(c, BorderLayout.WEST);
    return this;
  }

  public BorderLayoutPanel addToCenter(Component c) {
    add(c, BorderLayout.CENTER);
    return this;
  }

  public BorderLayoutPanel addToBottom(Component c) {
    add(c, BorderLayout.SOUTH);
    return this;
  }

  public BorderLayoutPanel addToRight(Component c) {
    add(c, BorderLayout.EAST);
    return this;
  }
}
