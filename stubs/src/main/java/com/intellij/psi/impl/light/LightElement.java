// Stand-in for the host platform: an element made in code, with no text of its own.
package com.intellij.psi.impl.light;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;

public abstract class LightElement extends UserDataHolderBase implements PsiElement {
  protected final PsiManager myManager;
  private final Language myLanguage;

  protected LightElement(PsiManager manager, Language language) {
    myManager = manager;
    myLanguage = language;
  }

  @Override public Language getLanguage() { return myLanguage; }

  @Override public PsiManager getManager() { return myManager; }

  @Override public Project getProject() { return myManager.getProject(); }

  @Override public PsiElement getParent() { return null; }

  @Override public String getText() { return null; }

  @Override public TextRange getTextRange() { return null; }

  @Override public boolean isPhysical() { return false; }

  @Override public boolean isWritable() { return false; }

  @Override public abstract String toString();
}
