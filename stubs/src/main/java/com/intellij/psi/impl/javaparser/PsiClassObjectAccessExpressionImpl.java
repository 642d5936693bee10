// Stand-in for the host platform: a class literal, over a javaparser class expression.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.expr.ClassExpr;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import java.util.List;

public class PsiClassObjectAccessExpressionImpl extends JavaElement<ClassExpr> implements PsiClassObjectAccessExpression {
  PsiClassObjectAccessExpressionImpl(PsiJavaFileImpl file, ClassExpr node) { super(file, node); }

  @Override public PsiTypeElement getOperand() { return (PsiTypeElement) file.wrap(node.getType()); }

  @Override
  public PsiType getType() {
    PsiType operand = file.toType(node.getType());
    // For int.class the argument stays int here; IntelliJ boxes it to Integer.
    return new PsiClassTypeImpl(getProject(), "java.lang.Class", List.of(operand));
  }
}
