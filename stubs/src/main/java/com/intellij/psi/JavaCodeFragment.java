// Stand-in for the host platform: a piece of Java code edited on its own, such as a type in a field.
package com.intellij.psi;

public interface JavaCodeFragment extends PsiFile {
  interface VisibilityChecker {
    VisibilityChecker EVERYTHING_VISIBLE = (declaration, place) -> Visibility.VISIBLE;
    VisibilityChecker PROJECT_SCOPE_VISIBLE = EVERYTHING_VISIBLE;

    Visibility isDeclarationVisible(PsiElement declaration, PsiElement place);

    enum Visibility { VISIBLE, NOT_VISIBLE, DEFAULT_VISIBILITY }
  }

  /**
   * The checker is dropped here, so every declaration stays visible; the platform's fragments keep
   * the checker that was set.
   */
  default void setVisibilityChecker(VisibilityChecker checker) {}

  default VisibilityChecker getVisibilityChecker() { return VisibilityChecker.EVERYTHING_VISIBLE; }
}
