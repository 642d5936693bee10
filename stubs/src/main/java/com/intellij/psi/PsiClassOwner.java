// Stand-in for the host platform: a file that declares classes.
package com.intellij.psi;

public interface PsiClassOwner extends PsiFile {
  PsiClass[] getClasses();

  String getPackageName();
}
