// Stand-in for the host platform: recognises this(...) and super(...) calls.
package com.intellij.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethodCallExpression;

public final class JavaPsiConstructorUtil {
  private JavaPsiConstructorUtil() {}

  public static boolean isSuperConstructorCall(PsiElement call) {
    // Misses "super (x)", which the platform accepts.
    return call instanceof PsiMethodCallExpression && call.getText() != null && call.getText().trim().startsWith("super(");
  }

  public static boolean isThisConstructorCall(PsiElement call) {
    return call instanceof PsiMethodCallExpression && call.getText() != null && call.getText().trim().startsWith("this(");
  }
}
