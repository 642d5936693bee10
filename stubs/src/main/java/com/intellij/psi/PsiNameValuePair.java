// Stand-in for the host platform: one attribute of an annotation, {@code name = value}.
package com.intellij.psi;

public interface PsiNameValuePair extends PsiNamedElement {
  PsiNameValuePair[] EMPTY_ARRAY = new PsiNameValuePair[0];

  /** The name as written; null for the single unnamed value. */
  @Override String getName();

  /** The name, or "value" for the single unnamed value. */
  default String getAttributeName() { return getName() == null ? "value" : getName(); }

  PsiAnnotationMemberValue getValue();

  /** The value's text when it is a string literal, else null. */
  default String getLiteralValue() { return getValue() instanceof PsiLiteral l && l.getValue() instanceof String s ? s : null; }
}
