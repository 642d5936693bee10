// Stand-in for the host platform: a type as written, over a javaparser type.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.type.Type;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;

public class PsiTypeElementImpl extends JavaElement<Type> implements PsiTypeElement {
  PsiTypeElementImpl(PsiJavaFileImpl file, Type node) { super(file, node); }

  @Override public PsiType getType() { return node == null ? null : file.toType(node); }
}
