// Stand-in for the host platform: thrown when an element is used after it went away.
package com.intellij.psi;

public class PsiInvalidElementAccessException extends RuntimeException {
  public PsiInvalidElementAccessException(PsiElement element) { super("element is no longer valid: " + element); }

  public PsiInvalidElementAccessException(PsiElement element, String message) { super(message); }
}
