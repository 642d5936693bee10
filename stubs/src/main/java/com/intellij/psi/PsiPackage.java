// Stand-in for the host platform: a Java package, made of the folders of that name under the source roots.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

public interface PsiPackage extends PsiNamedElement {
  PsiPackage[] EMPTY_ARRAY = new PsiPackage[0];

  String getQualifiedName();

  PsiPackage getParentPackage();

  PsiPackage[] getSubPackages();

  PsiPackage[] getSubPackages(GlobalSearchScope scope);

  PsiClass[] getClasses();

  PsiClass[] getClasses(GlobalSearchScope scope);

  PsiDirectory[] getDirectories();

  PsiDirectory[] getDirectories(GlobalSearchScope scope);

  boolean containsClassNamed(String name);
}
