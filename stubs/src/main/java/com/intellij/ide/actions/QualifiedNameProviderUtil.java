// Stand-in for the host platform: the "copy reference" name of an element (Class, Class#member).
package com.intellij.ide.actions;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiNamedElement;

public final class QualifiedNameProviderUtil {
  private QualifiedNameProviderUtil() {}

  public static String getQualifiedName(PsiElement element) {
    if (element instanceof PsiClass c) return c.getQualifiedName();
    if (element instanceof PsiMember m && element instanceof PsiNamedElement named && m.getContainingClass() != null) {
      String owner = m.getContainingClass().getQualifiedName();
      return owner == null ? null : owner + "#" + named.getName();
    }
    return null;
  }
}
