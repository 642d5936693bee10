// Stand-in for the host platform: the parameters of a method.
package com.intellij.psi;

public interface PsiParameterList extends PsiElement {
  PsiParameter[] getParameters();

  int getParametersCount();

  default boolean isEmpty() { return getParametersCount() == 0; }

  default int getParameterIndex(PsiParameter parameter) { return java.util.Arrays.asList(getParameters()).indexOf(parameter); }

  default PsiParameter getParameter(int index) { return getParameters()[index]; }
}
