// Stand-in for the host platform: a view of a declaration.
package org.jetbrains.uast;

import com.intellij.psi.PsiModifierListOwner;

public interface UDeclaration extends UAnnotated {
  @Override PsiModifierListOwner getJavaPsi();

  /** The view of the declaration's name, or null. */
  default UIdentifier getUastAnchor() {
    PsiModifierListOwner psi = getJavaPsi();
    com.intellij.psi.PsiElement name = psi instanceof com.intellij.psi.PsiNameIdentifierOwner owner ? owner.getNameIdentifier() : null;
    return name == null ? null : org.jetbrains.uast.java.JavaUastExpressions.identifier(name, this);
  }
}
