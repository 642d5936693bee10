// Stand-in for the host platform: the base of Java elements, each a view over one javaparser node of its file.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.Node;
import com.intellij.lang.Language;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

/** The node is swapped for its counterpart when the file is parsed again; it is null once the element is gone. */
public abstract class JavaElement<N extends Node> extends UserDataHolderBase implements PsiElement {
  protected final PsiJavaFileImpl file;
  protected N node;

  protected JavaElement(PsiJavaFileImpl file, N node) {
    this.file = file;
    this.node = node;
  }

  /** The javaparser node this element stands for. */
  public N syntax() { return node; }

  @SuppressWarnings("unchecked")
  void rebind(Node newNode) { node = (N) newNode; }

  @Override public Project getProject() { return file.getProject(); }

  @Override public PsiManager getManager() { return file.getManager(); }

  @Override public PsiFile getContainingFile() { return file; }

  @Override public Language getLanguage() { return JavaLanguage.INSTANCE; }

  @Override public boolean isValid() { return node != null && file.isValid(); }

  @Override public boolean isPhysical() { return file.isPhysical(); }

  @Override public PsiElement getParent() { return file.parentOf(this); }

  @Override public PsiElement[] getChildren() { return file.childrenOf(this); }

  @Override public TextRange getTextRange() { return file.range(node); }

  @Override
  public String getText() {
    TextRange range = getTextRange();
    return range == null ? null : range.substring(file.text());
  }

  @Override
  public PsiElement findElementAt(int offset) {
    TextRange range = getTextRange();
    return range == null ? null : file.findElementAt(range.getStartOffset() + offset);
  }

  @Override public void delete() { file.delete(this); }

  @Override public PsiElement replace(PsiElement newElement) { return file.replace(this, newElement.getText()); }

  @Override public PsiElement addBefore(PsiElement element, PsiElement anchor) { return file.insertBefore(anchor == null ? this : anchor, element); }

  @Override public PsiElement addAfter(PsiElement element, PsiElement anchor) { return file.insertAfter(anchor == null ? this : anchor, element); }

  @Override public PsiElement add(PsiElement element) { return file.insertInto(this, element); }

  @Override
  public String toString() {
    if (node == null) return getClass().getSimpleName().replace("Impl", "") + ":<invalid>";
    String name = this instanceof com.intellij.psi.PsiNamedElement named ? named.getName() : null;
    return getClass().getSimpleName().replace("Impl", "") + (name == null ? "" : ":" + name);
  }
}
