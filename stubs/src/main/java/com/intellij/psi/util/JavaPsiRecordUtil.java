// Stand-in for the host platform: record helpers (a record's implicit fields are made by the Java core over its components).
package com.intellij.psi.util;

import com.github.javaparser.ast.body.RecordDeclaration;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.impl.javaparser.JavaElement;
import com.intellij.psi.impl.javaparser.PsiJavaFileImpl;

public final class JavaPsiRecordUtil {
  private JavaPsiRecordUtil() {}

  /** The record component an implicit record field stands for; null for the fields written in source. */
  public static PsiModifierListOwner getComponentForField(PsiField field) {
    if (field.hasModifierProperty(PsiModifier.STATIC) || !(field.getContainingClass() instanceof JavaElement<?> c && c.syntax() instanceof RecordDeclaration record)) return null;
    return record.getParameterByName(field.getName()).map(p -> (PsiModifierListOwner) ((PsiJavaFileImpl) c.getContainingFile()).wrap(p)).orElse(null);
  }
}
