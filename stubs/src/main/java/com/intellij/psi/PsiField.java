// Stand-in for the host platform: a field or enum constant.
package com.intellij.psi;

public interface PsiField extends PsiMember, PsiVariable {
  PsiField[] EMPTY_ARRAY = new PsiField[0];

  /** The documentation comment written before the field, or null. */
  default com.intellij.psi.javadoc.PsiDocComment getDocComment() { return null; }
}
