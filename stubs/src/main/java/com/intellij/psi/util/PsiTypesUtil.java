// Stand-in for the host platform: type helpers.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.javaparser.PsiClassTypeImpl;
import java.util.List;

public final class PsiTypesUtil {
  private PsiTypesUtil() {}

  public static PsiClassType getClassType(PsiClass c) { return new PsiClassTypeImpl(c.getProject(), c.getQualifiedName(), List.of()); }

  public static PsiClass getPsiClass(PsiType type) { return type instanceof PsiClassType c ? c.resolve() : null; }
}
