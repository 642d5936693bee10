// Stand-in for the host platform: type helpers.
package com.intellij.psi.util;

import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypes;

public final class TypeConversionUtil {
  private TypeConversionUtil() {}

  public static boolean isPrimitiveWrapper(PsiType type) { return PsiPrimitiveType.getUnboxedType(type) != null; }

  /** A primitive type other than void and null, or a wrapper class. */
  public static boolean isPrimitiveAndNotNullOrWrapper(PsiType type) {
    if (type instanceof PsiPrimitiveType p) return p != PsiTypes.voidType() && p != PsiTypes.nullType();
    return isPrimitiveWrapper(type);
  }
}
