// Stand-in for the host platform: where an annotation type may be written, from its @Target.
package com.intellij.codeInsight;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;
import com.intellij.psi.PsiClass;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class AnnotationTargetUtil {
  private AnnotationTargetUtil() {}

  /** The targets named by @Target (by the constant's name), all declaration targets without it; null for a class that is no annotation type. */
  public static Set<PsiAnnotation.TargetType> getAnnotationTargets(PsiClass annotationType) {
    if (!annotationType.isAnnotationType()) return null;
    PsiAnnotation target = annotationType.getAnnotation("java.lang.annotation.Target");
    if (target == null) {
      return EnumSet.complementOf(EnumSet.of(PsiAnnotation.TargetType.TYPE_PARAMETER, PsiAnnotation.TargetType.TYPE_USE, PsiAnnotation.TargetType.MODULE));
    }
    PsiAnnotationMemberValue value = target.findDeclaredAttributeValue("value");
    List<PsiAnnotationMemberValue> values = value instanceof PsiArrayInitializerMemberValue array ? List.of(array.getInitializers()) : value == null ? List.of() : List.of(value);
    Set<PsiAnnotation.TargetType> result = EnumSet.noneOf(PsiAnnotation.TargetType.class);
    for (PsiAnnotationMemberValue v : values) {
      String text = v.getText();
      String name = text.substring(text.lastIndexOf('.') + 1).trim();
      for (PsiAnnotation.TargetType t : PsiAnnotation.TargetType.values()) if (t.name().equals(name)) result.add(t);
    }
    return result;
  }
}
