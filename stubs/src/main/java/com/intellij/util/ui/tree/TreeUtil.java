// Stand-in for the host platform: tree helpers.
package com.intellij.util.ui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public final class TreeUtil {
  private TreeUtil() {}

  public static Object getUserObject(Object node) {
    return node instanceof DefaultMutableTreeNode n ? n.getUserObject() : node;
  }
}
