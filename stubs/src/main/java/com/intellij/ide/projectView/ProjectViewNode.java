// Stand-in for the host platform: a node of the project view.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class ProjectViewNode<Value> extends AbstractTreeNode<Value> {
  /**
   * Drops viewSettings; the platform node keeps them.
   */
  protected ProjectViewNode(Project project, Value value, ViewSettings viewSettings) { super(project, value); }

  public abstract boolean contains(VirtualFile file);

  public boolean canRepresent(Object element) { return element == getValue(); }

  /** Settings of the view a node is shown in. */
  public interface ViewSettings {
    ViewSettings DEFAULT = new ViewSettings() {};
  }
}
