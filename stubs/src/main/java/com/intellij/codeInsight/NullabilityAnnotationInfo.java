// Stand-in for the host platform: a nullability found from an annotation.
package com.intellij.codeInsight;

import com.intellij.psi.PsiAnnotation;

public class NullabilityAnnotationInfo {
  private final PsiAnnotation annotation;
  private final Nullability nullability;

  public NullabilityAnnotationInfo(PsiAnnotation annotation, Nullability nullability) {
    this.annotation = annotation;
    this.nullability = nullability;
  }

  public PsiAnnotation getAnnotation() { return annotation; }
  public Nullability getNullability() { return nullability; }
}
