// Stand-in for the host platform: a view of a declaration.
package org.jetbrains.uast;

import com.intellij.psi.PsiModifierListOwner;

public interface UDeclaration extends UAnnotated {
  @Override PsiModifierListOwner getJavaPsi();
}
