// Stand-in for the host platform: a node of a structured tree with a value and children.
package com.intellij.ide.util.treeView;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.project.Project;
import java.util.Collection;

public abstract class AbstractTreeNode<T> extends NodeDescriptor<AbstractTreeNode<?>> {
  private T value;
  private final PresentationData presentation = new PresentationData();

  protected AbstractTreeNode(Project project, T value) {
    super(project, null);
    this.value = value;
  }

  public abstract Collection<? extends AbstractTreeNode<?>> getChildren();

  protected abstract void update(PresentationData presentation);

  public PresentationData getPresentation() {
    update(presentation);
    return presentation;
  }

  public T getValue() { return value; }

  public void setValue(T value) { this.value = value; }

  public String getName() { return String.valueOf(value); }

  @Override public AbstractTreeNode<?> getElement() { return this; }

  @Override public String toString() { return getPresentation().getPresentableText(); }
}
