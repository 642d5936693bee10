// Stand-in for the host platform: maps an element of a completion copy back to the file it was copied from.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public final class CompletionUtil {
  private CompletionUtil() {}

  /** The element itself when its file is no copy; else the element of the same kind and range in the original file, or null. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getOriginalElement(T element) {
    PsiFile file = element.getContainingFile();
    if (file == null || file.getOriginalFile() == file) return element;
    TextRange range = element.getTextRange();
    if (element == file) return (T) file.getOriginalFile();
    if (range == null) return null;
    for (PsiElement e = file.getOriginalFile().findElementAt(range.getStartOffset()); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      if (e.getClass() == element.getClass() && range.equals(e.getTextRange())) return (T) e;
    }
    return null;
  }
}
