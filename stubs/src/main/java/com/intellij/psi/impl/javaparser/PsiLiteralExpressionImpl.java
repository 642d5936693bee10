// Stand-in for the host platform: a literal, over a javaparser literal.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.CharLiteralExpr;
import com.github.javaparser.ast.expr.DoubleLiteralExpr;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.LiteralExpr;
import com.github.javaparser.ast.expr.LongLiteralExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.expr.TextBlockLiteralExpr;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypes;
import java.util.List;

public class PsiLiteralExpressionImpl extends JavaElement<LiteralExpr> implements PsiLiteralExpression {
  PsiLiteralExpressionImpl(PsiJavaFileImpl file, LiteralExpr node) { super(file, node); }

  @Override
  public Object getValue() {
    try {
      if (node instanceof TextBlockLiteralExpr t) return t.asString();
      if (node instanceof StringLiteralExpr s) return s.asString();
      if (node instanceof CharLiteralExpr c) return c.asChar();
      if (node instanceof BooleanLiteralExpr b) return b.getValue();
      if (node instanceof IntegerLiteralExpr i) return i.asNumber().intValue();
      if (node instanceof LongLiteralExpr l) return l.asNumber().longValue();
      if (node instanceof DoubleLiteralExpr d) {
        String v = d.getValue();
        return v.endsWith("f") || v.endsWith("F") ? (Object) Float.parseFloat(v) : (Object) d.asDouble();
      }
    } catch (RuntimeException e) {
      return null;
    }
    return null;
  }

  @Override
  public PsiType getType() {
    if (node instanceof StringLiteralExpr || node instanceof TextBlockLiteralExpr) return new PsiClassTypeImpl(getProject(), "java.lang.String", List.of());
    // A literal whose value cannot be read, such as an out-of-range int, gets the null type in
    // this stub; the platform types a literal from its token.
    Object value = getValue();
    if (value instanceof Character) return PsiTypes.charType();
    if (value instanceof Boolean) return PsiTypes.booleanType();
    if (value instanceof Integer) return PsiTypes.intType();
    if (value instanceof Long) return PsiTypes.longType();
    if (value instanceof Float) return PsiTypes.floatType();
    if (value instanceof Double) return PsiTypes.doubleType();
    return PsiTypes.nullType();
  }
}
