// Stand-in for the host platform: an element with no node of its own (a modifier list, a parameter list), kept by its owner.
package com.intellij.psi.impl.javaparser;

import com.intellij.lang.Language;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

abstract class SyntheticElement extends UserDataHolderBase implements PsiElement {
  protected final JavaElement<?> owner;

  SyntheticElement(JavaElement<?> owner) { this.owner = owner; }

  @Override public Project getProject() { return owner.getProject(); }

  @Override public PsiFile getContainingFile() { return owner.getContainingFile(); }

  @Override public Language getLanguage() { return JavaLanguage.INSTANCE; }

  @Override public boolean isValid() { return owner.isValid(); }

  @Override public PsiElement getParent() { return owner; }

  @Override
  public String getText() {
    TextRange range = getTextRange();
    return range == null ? null : range.substring(owner.file.text());
  }

  @Override public String toString() { return getClass().getSimpleName().replace("Impl", ""); }
}
