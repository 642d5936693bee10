// Stand-in for the host platform: a node of a tree view and its element.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

public abstract class NodeDescriptor<E> {
  protected final Project myProject;
  private final NodeDescriptor<?> parent;

  protected NodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor) {
    this.myProject = project;
    this.parent = parentDescriptor;
  }

  public abstract E getElement();

  public NodeDescriptor<?> getParentDescriptor() { return parent; }

  public Project getProject() { return myProject; }

  public boolean update() { return false; }
}
