// Stand-in for the host platform: a literal used as an expression.
package com.intellij.psi;

public interface PsiLiteralExpression extends PsiLiteral, PsiExpression {}
