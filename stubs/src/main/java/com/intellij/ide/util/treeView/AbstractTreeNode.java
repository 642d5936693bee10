// Stand-in for the host platform: a node of a project tree with its value and presentation name.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

public abstract class AbstractTreeNode<T> {
  private final Project project;
  private final T value;

  protected AbstractTreeNode(Project project, T value) {
    this.project = project;
    this.value = value;
  }

  public Project getProject() { return project; }

  public T getValue() { return value; }

  public String getName() { return String.valueOf(value); }

  @Override public String toString() { return getName(); }
}
