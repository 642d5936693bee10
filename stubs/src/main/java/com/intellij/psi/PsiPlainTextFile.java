// Stand-in for the host platform: a file read as plain text.
package com.intellij.psi;

public interface PsiPlainTextFile extends PsiFile {}
