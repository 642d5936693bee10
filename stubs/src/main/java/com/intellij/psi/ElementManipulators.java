// Stand-in for the host platform: where the value sits inside an element's text (inside the quotes of a string literal).
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public final class ElementManipulators {
  private ElementManipulators() {}

  public static TextRange getValueTextRange(PsiElement element) {
    String text = element.getText();
    if (text == null) return TextRange.EMPTY_RANGE;
    if (element instanceof PsiLiteral && text.startsWith("\"\"\"") && text.endsWith("\"\"\"") && text.length() >= 6) {
      int start = text.indexOf('\n') + 1;
      return new TextRange(start > 0 ? start : 3, text.length() - 3);
    }
    if (element instanceof PsiLiteral && text.length() >= 2 && (text.startsWith("\"") && text.endsWith("\"") || text.startsWith("'") && text.endsWith("'"))) {
      return new TextRange(1, text.length() - 1);
    }
    return new TextRange(0, text.length());
  }

  public static String getValueText(PsiElement element) { return getValueTextRange(element).substring(element.getText()); }
}
