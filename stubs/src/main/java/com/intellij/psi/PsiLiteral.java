// Stand-in for the host platform: a literal value.
package com.intellij.psi;

public interface PsiLiteral extends PsiElement {
  /** The literal's value: String, Integer, Long, Double, Float, Character, Boolean, or null for {@code null}. */
  Object getValue();
}
