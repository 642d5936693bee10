// Stand-in for the host platform: tree conveniences (speed search: typing selects the next row starting with the typed text).
package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTree;
import javax.swing.text.Position;

public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() { return INSTANCE; }

  public void installTreeSpeedSearch(JTree tree) {
    tree.addKeyListener(new KeyAdapter() {
      @Override public void keyTyped(KeyEvent e) {
        if (Character.isISOControl(e.getKeyChar())) return;
        // Each key alone is the prefix; the platform accumulates typed keys.
        javax.swing.tree.TreePath path = tree.getNextMatch(String.valueOf(e.getKeyChar()), Math.max(0, tree.getLeadSelectionRow()), Position.Bias.Forward);
        if (path != null) tree.setSelectionPath(path);
      }
    });
  }
}
