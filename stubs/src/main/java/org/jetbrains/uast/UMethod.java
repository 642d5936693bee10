// Stand-in for the host platform: a view of a method.
package org.jetbrains.uast;

import com.intellij.psi.PsiMethod;

public interface UMethod extends UDeclaration {
  @Override PsiMethod getJavaPsi();

  default String getName() { return getJavaPsi().getName(); }
}
