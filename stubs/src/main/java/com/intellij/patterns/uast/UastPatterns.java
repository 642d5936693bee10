// Stand-in for the host platform: patterns over language-neutral views.
package com.intellij.patterns.uast;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.ObjectPattern;
import com.intellij.psi.PsiMethod;
import org.jetbrains.uast.UCallExpression;

public final class UastPatterns {
  private UastPatterns() {}

  public static UCallExpressionPattern callExpression() { return new UCallExpressionPattern(); }

  public static final class UCallExpressionPattern extends ObjectPattern<UCallExpression, UCallExpressionPattern> {
    UCallExpressionPattern() { super(UCallExpression.class); }

    public UCallExpressionPattern withMethodName(String name) { return with("withMethodName", c -> name.equals(c.getMethodName())); }

    /** The call resolves to a method the pattern accepts. */
    public UCallExpressionPattern withAnyResolvedMethod(ElementPattern<PsiMethod> method) {
      return with("withAnyResolvedMethod", c -> {
        PsiMethod resolved = c.resolve();
        return resolved != null && method.accepts(resolved);
      });
    }
  }
}
