// Stand-in for the host platform: a comment in source.
package com.intellij.psi;

public interface PsiComment extends PsiElement {}
