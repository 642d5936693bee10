// Stand-in for the host platform: record helpers (the stand-in makes no implicit fields for record components, so no field has one).
package com.intellij.psi.util;

import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifierListOwner;

public final class JavaPsiRecordUtil {
  private JavaPsiRecordUtil() {}

  /** The record component an implicit record field stands for; null for the fields written in source. */
  public static PsiModifierListOwner getComponentForField(PsiField field) { return null; }
}
