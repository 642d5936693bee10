// Stand-in for the host platform: a declaration that has modifiers and annotations.
package com.intellij.psi;

public interface PsiModifierListOwner extends PsiElement {
  PsiModifierList getModifierList();

  default boolean hasModifierProperty(String name) {
    PsiModifierList list = getModifierList();
    return list != null && list.hasModifierProperty(name);
  }

  default PsiAnnotation[] getAnnotations() {
    PsiModifierList list = getModifierList();
    return list == null ? PsiAnnotation.EMPTY_ARRAY : list.getAnnotations();
  }

  default PsiAnnotation getAnnotation(String qualifiedName) {
    PsiModifierList list = getModifierList();
    return list == null ? null : list.findAnnotation(qualifiedName);
  }

  default boolean hasAnnotation(String qualifiedName) { return getAnnotation(qualifiedName) != null; }

  default boolean hasModifier(com.intellij.lang.jvm.JvmModifier modifier) { return hasModifierProperty(modifier.psiName()); }
}
