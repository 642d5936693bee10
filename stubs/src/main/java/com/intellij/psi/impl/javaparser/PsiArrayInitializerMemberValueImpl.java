// Stand-in for the host platform: {@code {a, b}} given to an annotation attribute.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.expr.ArrayInitializerExpr;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiArrayInitializerMemberValue;

public class PsiArrayInitializerMemberValueImpl extends JavaElement<ArrayInitializerExpr> implements PsiArrayInitializerMemberValue {
  PsiArrayInitializerMemberValueImpl(PsiJavaFileImpl file, ArrayInitializerExpr node) { super(file, node); }

  @Override
  public PsiAnnotationMemberValue[] getInitializers() {
    return node.getValues().stream().map(v -> (PsiAnnotationMemberValue) file.wrap(v)).toArray(PsiAnnotationMemberValue[]::new);
  }
}
