// Stand-in for the host platform: a panel that can be configured in a chain.
package com.intellij.ui.components;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel> extends JPanel {
  public JBPanel() { super(); }

  public JBPanel(LayoutManager layout) { super(layout); }
}
