// Stand-in for the host platform: a list-cell panel that paints its selection with rounded corners.
package com.intellij.ui.popup.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  /**
   * Stored only; nothing paints the selection here, unlike the platform.
   */
  private Color selectionColor;
  private Insets selectionInsets = new Insets(0, 0, 0, 0);
  private int selectionArc;

  public static SelectablePanel wrap(JComponent component) {
    SelectablePanel panel = new SelectablePanel();
    panel.setLayout(new BorderLayout());
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  public void setSelectionColor(Color color) { selectionColor = color; }

  public Color getSelectionColor() { return selectionColor; }

  public void setSelectionInsets(Insets insets) { selectionInsets = insets; }

  public void setSelectionArc(int arc) { selectionArc = arc; }
}
