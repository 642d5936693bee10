// Stand-in for the host platform: a type parameter, over a javaparser type parameter.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.type.TypeParameter;
import com.intellij.psi.PsiTypeParameter;

public class PsiTypeParameterImpl extends JavaElement<TypeParameter> implements PsiTypeParameter {
  PsiTypeParameterImpl(PsiJavaFileImpl file, TypeParameter node) { super(file, node); }

  @Override public String getName() { return node.getNameAsString(); }
}
