// Stand-in for the host platform: a documentation comment.
package com.intellij.psi.javadoc;

import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;

public interface PsiDocComment extends PsiComment {
  /** The description before the first tag: text tokens (one per line) and inline tags. */
  PsiElement[] getDescriptionElements();
}
