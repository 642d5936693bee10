// Stand-in for the host platform: the files under some library roots.
package com.intellij.openapi.module.impl.scopes;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

public class LibraryRuntimeClasspathScope extends GlobalSearchScope {
  private final VirtualFile[] roots;

  public LibraryRuntimeClasspathScope(Project project, VirtualFile[] roots) {
    super(project);
    this.roots = roots.clone();
  }

  @Override
  public boolean contains(VirtualFile file) {
    if (file == null) return false;
    for (VirtualFile root : roots) if (root != null && VfsUtilCore.isAncestor(root, file, false)) return true;
    return false;
  }

  @Override public boolean isSearchInLibraries() { return true; }

  @Override public String getDisplayName() { return "Library classpath"; }
}
