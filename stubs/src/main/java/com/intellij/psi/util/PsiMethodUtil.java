// Stand-in for the host platform: finds a class's main method.
package com.intellij.psi.util;

import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiTypes;

public final class PsiMethodUtil {
  private PsiMethodUtil() {}

  /** True for {@code public static void main(String[])}. */
  public static boolean isMainMethod(PsiMethod method) {
    if (method == null || !"main".equals(method.getName()) || !method.hasModifierProperty(PsiModifier.STATIC)) return false;
    if (!method.hasModifierProperty(PsiModifier.PUBLIC) || !PsiTypes.voidType().equals(method.getReturnType())) return false;
    PsiParameter[] parameters = method.getParameterList().getParameters();
    return parameters.length == 1 && (parameters[0].getType() instanceof PsiArrayType a && a.getComponentType().equalsToText("java.lang.String")
                                      || parameters[0].isVarArgs());
  }

  public static PsiMethod findMainMethod(PsiClass aClass) {
    for (PsiMethod m : aClass.findMethodsByName("main", true)) if (isMainMethod(m)) return m;
    return null;
  }

  public static boolean hasMainMethod(PsiClass aClass) { return findMainMethod(aClass) != null; }
}
