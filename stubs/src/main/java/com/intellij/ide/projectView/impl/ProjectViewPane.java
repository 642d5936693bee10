// Stand-in for the host platform: the project view pane (a tree of project nodes).
package com.intellij.ide.projectView.impl;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.treeStructure.ProjectViewUpdateCause;
import com.intellij.ui.treeStructure.Tree;
import java.util.Comparator;
import javax.swing.tree.TreePath;

public class ProjectViewPane implements Disposable {
  protected final Project myProject;
  protected Tree myTree = new Tree();

  public ProjectViewPane(Project project) { this.myProject = project; }

  public void uiDataSnapshot(DataSink sink) {}

  protected Comparator<NodeDescriptor<?>> createComparator() { return Comparator.comparing(String::valueOf); }

  public Object[] getSelectedUserObjects() {
    TreePath[] paths = myTree.getSelectionPaths();
    if (paths == null) return new Object[0];
    Object[] result = new Object[paths.length];
    for (int i = 0; i < paths.length; i++) result[i] = com.intellij.util.ui.tree.TreeUtil.getUserObject(paths[i].getLastPathComponent());
    return result;
  }

  public TreePath getSelectedPath() { return myTree.getSelectionPath(); }

  /**
   * Rebuilds nothing and reports done at once; the platform refreshes the tree.
   */
  public ActionCallback updateFromRoot(boolean restoreExpandedPaths, ProjectViewUpdateCause cause) { return ActionCallback.DONE; }

  public Tree getTree() { return myTree; }

  @Override public void dispose() {}
}
