// Stand-in for the host platform: keeps a selection when the selected node is replaced by an equal one.
package com.intellij.ui.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class RestoreSelectionListener implements TreeSelectionListener {
  /**
   * Does nothing here, unlike the platform, which restores the selection.
   */
  @Override public void valueChanged(TreeSelectionEvent event) {}
}
