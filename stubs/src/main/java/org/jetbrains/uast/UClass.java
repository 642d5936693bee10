// Stand-in for the host platform: a view of a class.
package org.jetbrains.uast;

import com.intellij.psi.PsiClass;

public interface UClass extends UDeclaration {
  @Override PsiClass getJavaPsi();

  default String getName() { return getJavaPsi().getName(); }

  default String getQualifiedName() { return getJavaPsi().getQualifiedName(); }

  UMethod[] getMethods();

  UField[] getFields();
}
