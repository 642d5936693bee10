// Stand-in for the host platform: an expression whose type the stand-in does not work out.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.expr.Expression;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiType;

public class PsiExpressionImpl extends JavaElement<Expression> implements PsiExpression {
  PsiExpressionImpl(PsiJavaFileImpl file, Expression node) { super(file, node); }

  /**
   * Always null here; IntelliJ works out the type.
   */
  @Override public PsiType getType() { return null; }
}
