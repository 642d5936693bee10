// Stand-in for the host platform: the modifiers and annotations of a declaration.
package com.intellij.psi;

public interface PsiModifierList extends PsiElement {
  boolean hasModifierProperty(String name);

  boolean hasExplicitModifier(String name);

  PsiAnnotation[] getAnnotations();

  default PsiAnnotation[] getApplicableAnnotations() { return getAnnotations(); }

  default PsiAnnotation findAnnotation(String qualifiedName) {
    for (PsiAnnotation a : getAnnotations()) if (qualifiedName.equals(a.getQualifiedName())) return a;
    return null;
  }

  default boolean hasAnnotation(String qualifiedName) { return findAnnotation(qualifiedName) != null; }

  /**
   * Both edits below throw here, while IntelliJ applies them.
   */
  default PsiAnnotation addAnnotation(String qualifiedName) {
    throw new com.intellij.util.IncorrectOperationException("addAnnotation is not supported by " + getClass().getSimpleName());
  }

  default void setModifierProperty(String name, boolean value) {
    throw new com.intellij.util.IncorrectOperationException("setModifierProperty is not supported by " + getClass().getSimpleName());
  }
}
