// Stand-in for the host platform: a Java source file.
package com.intellij.psi;

public interface PsiJavaFile extends PsiClassOwner {
  /** The names imported one by one, fully qualified (on-demand imports end in ".*"). */
  String[] getImportedNames();
}
