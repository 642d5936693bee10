// Stand-in for the host platform: a member of a class (or a class itself).
package com.intellij.psi;

public interface PsiMember extends PsiModifierListOwner {
  PsiMember[] EMPTY_ARRAY = new PsiMember[0];

  PsiClass getContainingClass();
}
