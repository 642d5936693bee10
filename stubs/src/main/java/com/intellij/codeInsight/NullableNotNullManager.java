// Stand-in for the host platform: default nullability from JSpecify/JSR-305 style scope annotations on a class, its outer classes and its package.
package com.intellij.codeInsight;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiModifierListOwner;

public class NullableNotNullManager {
  public NullableNotNullManager(Project project) {}

  public static NullableNotNullManager getInstance(Project project) { return project.getService(NullableNotNullManager.class); }

  public NullabilityAnnotationInfo findDefaultTypeUseNullability(PsiElement context) {
    for (PsiElement e = context; e != null; e = e.getParent()) {
      if (e instanceof PsiModifierListOwner owner) {
        for (PsiAnnotation a : owner.getAnnotations()) {
          String name = a.getQualifiedName();
          if (name == null) continue;
          if (name.endsWith(".NullMarked") || name.endsWith(".NonNullApi")) return new NullabilityAnnotationInfo(a, Nullability.NOT_NULL);
          if (name.endsWith(".NullUnmarked")) return new NullabilityAnnotationInfo(a, Nullability.UNKNOWN);
        }
      }
      if (e instanceof PsiClass && e.getParent() == null) break;
    }
    return null;
  }
}
