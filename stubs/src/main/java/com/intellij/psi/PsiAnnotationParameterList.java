// Stand-in for the host platform: the attributes written in an annotation.
package com.intellij.psi;

public interface PsiAnnotationParameterList extends PsiElement {
  PsiNameValuePair[] getAttributes();
}
