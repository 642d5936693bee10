// Stand-in for the host platform: the files in the folders of a package (and of its subpackages, when asked).
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiPackage;

public class PackageScope extends GlobalSearchScope {
  private final PsiPackage aPackage;
  private final boolean includeSubpackages;

  /**
   * includeLibraries is ignored here. The platform leaves library files out when it is false.
   */
  public PackageScope(PsiPackage aPackage, boolean includeSubpackages, boolean includeLibraries) {
    super(aPackage.getProject());
    this.aPackage = aPackage;
    this.includeSubpackages = includeSubpackages;
  }

  public static GlobalSearchScope packageScope(PsiPackage aPackage, boolean includeSubpackages) { return new PackageScope(aPackage, includeSubpackages, true); }

  public static GlobalSearchScope packageScopeWithoutLibraries(PsiPackage aPackage, boolean includeSubpackages) { return new PackageScope(aPackage, includeSubpackages, false); }

  public PsiPackage getPackage() { return aPackage; }

  @Override
  public boolean contains(VirtualFile file) {
    if (file == null) return false;
    for (PsiDirectory dir : aPackage.getDirectories()) {
      VirtualFile d = dir.getVirtualFile();
      if (includeSubpackages ? VfsUtilCore.isAncestor(d, file, true) : d.equals(file.getParent())) return true;
    }
    return false;
  }

  @Override public String getDisplayName() { return "Package " + aPackage.getQualifiedName(); }
}
