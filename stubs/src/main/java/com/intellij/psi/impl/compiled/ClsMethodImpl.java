// Stand-in for the host platform: a method read from a class file (no class files are read here).
package com.intellij.psi.impl.compiled;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;

public abstract class ClsMethodImpl implements PsiMethod {
  public abstract PsiElement getMirror();
}
