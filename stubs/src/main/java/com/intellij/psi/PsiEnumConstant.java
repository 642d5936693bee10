// Stand-in for the host platform: a constant of an enum.
package com.intellij.psi;

public interface PsiEnumConstant extends PsiField {}
