// Stand-in for the host platform: an identifier in Java source.
package com.intellij.psi;

public interface PsiIdentifier extends PsiElement {}
