// Stand-in for the host platform: the base of elements that stand for a node of a parsed file's tree.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;
import com.intellij.psi.impl.source.tree.TreeElement;
import java.util.ArrayList;
import java.util.List;

public abstract class ASTDelegatePsiElement extends UserDataHolderBase implements PsiElement {
  private ASTNode node;

  protected ASTDelegatePsiElement(ASTNode node) { this.node = node; }

  public ASTNode getNode() { return node; }

  /** Moves this element onto the node at its place in the file's new tree. */
  public void rebind(ASTNode newNode) { node = newNode; }

  private PsiFileBase file() { return ((TreeElement) node).tree().file(); }

  @Override public Project getProject() { return file().getProject(); }

  @Override public PsiFile getContainingFile() { return file(); }

  @Override public Language getLanguage() { return file().getLanguage(); }

  @Override public PsiElement getParent() { return node.getTreeParent() == null ? null : node.getTreeParent().getPsi(); }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> result = new ArrayList<>();
    for (ASTNode child : node.getChildren(null)) result.add(child.getPsi());
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  @Override public String getText() { return node.getText(); }

  @Override public TextRange getTextRange() { return node.getTextRange(); }

  @Override public boolean isValid() { return ((TreeElement) node).isAlive() && file().isValid(); }

  @Override public boolean isPhysical() { return file().isPhysical(); }

  @Override
  public PsiElement findElementAt(int offset) {
    TreeElement leaf = ((TreeElement) node).findLeafAt(getTextRange().getStartOffset() + offset);
    return leaf == null ? null : leaf.getPsi();
  }

  @Override public PsiReference[] getReferences() { return ReferenceProvidersRegistry.getReferencesFromProviders(this); }

  @Override public String toString() { return getClass().getSimpleName() + "(" + node.getElementType() + ")"; }
}
