// Stand-in for the host platform: a method, constructor or annotation attribute.
package com.intellij.psi;

public interface PsiMethod extends PsiMember, PsiNameIdentifierOwner {
  PsiMethod[] EMPTY_ARRAY = new PsiMethod[0];

  /** Null for a constructor. */
  PsiType getReturnType();

  PsiTypeElement getReturnTypeElement();

  PsiParameterList getParameterList();

  boolean isConstructor();

  boolean isVarArgs();

  boolean hasParameters();

  /** The method's body as an element, or null when it has none. */
  PsiElement getBody();

  PsiTypeParameter[] getTypeParameters();

  /** For an annotation attribute: its {@code default} value, else null. */
  PsiAnnotationMemberValue getDefaultValue();

  /** The methods of the supers that this one overrides. */
  PsiMethod[] findSuperMethods();
}
