// Stand-in for the host platform: a piece of plain text in a documentation comment.
package com.intellij.psi.javadoc;

import com.intellij.psi.PsiElement;

public interface PsiDocToken extends PsiElement {}
