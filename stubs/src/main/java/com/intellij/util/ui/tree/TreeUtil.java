// Stand-in for the host platform: tree helpers.
package com.intellij.util.ui.tree;

import com.intellij.ui.tree.AsyncTreeModel;
import com.intellij.ui.tree.TreeVisitor;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

public final class TreeUtil {
  private TreeUtil() {}

  /** The node's user object when it is a DefaultMutableTreeNode, else the node. */
  public static Object getUserObject(Object node) {
    return node instanceof DefaultMutableTreeNode n ? n.getUserObject() : node;
  }

  /**
   * Does nothing here; the platform installs the tree's keyboard actions.
   */
  public static void installActions(JTree tree) {}

  public static void selectPath(JTree tree, TreePath path) {
    tree.makeVisible(path);
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }

  /** Finds the path the visitor stops at and expands its parents. */
  public static Promise<TreePath> promiseMakeVisible(JTree tree, TreeVisitor visitor) {
    if (!(tree.getModel() instanceof AsyncTreeModel model)) return Promises.cancelledPromise();
    return model.accept(visitor, true).onSuccess(path -> { if (path != null) tree.makeVisible(path); });
  }
}
