// Stand-in for the host platform: describes one annotation of an annotation model.
package com.intellij.jam.reflect;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiModifierListOwner;

public class JamAnnotationMeta {
  private final String annoName;

  public JamAnnotationMeta(String annoName) { this.annoName = annoName; }

  public String getAnnoName() { return annoName; }

  public PsiAnnotation getAnnotation(PsiModifierListOwner owner) { return owner == null ? null : owner.getAnnotation(annoName); }
}
