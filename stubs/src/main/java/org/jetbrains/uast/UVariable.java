// Stand-in for the host platform: a view of a variable.
package org.jetbrains.uast;

import com.intellij.psi.PsiVariable;

public interface UVariable extends UDeclaration {
  @Override PsiVariable getJavaPsi();

  default String getName() { return getJavaPsi().getName(); }
}
