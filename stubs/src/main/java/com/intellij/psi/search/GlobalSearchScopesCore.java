// Stand-in for the host platform: scopes over the project's production and test sources.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;

public final class GlobalSearchScopesCore {
  private GlobalSearchScopesCore() {}

  public static GlobalSearchScope projectProductionScope(Project project) {
    ProjectFileIndex index = ProjectFileIndex.getInstance(project);
    GlobalSearchScope all = GlobalSearchScope.allScope(project);
    return new GlobalSearchScope(project) {
      @Override public boolean contains(VirtualFile file) { return all.contains(file) && !index.isInTestSourceContent(file); }

      @Override public String getDisplayName() { return "Project Production Files"; }
    };
  }

  public static GlobalSearchScope projectTestScope(Project project) {
    ProjectFileIndex index = ProjectFileIndex.getInstance(project);
    return new GlobalSearchScope(project) {
      @Override public boolean contains(VirtualFile file) { return index.isInTestSourceContent(file); }

      @Override public String getDisplayName() { return "Project Test Files"; }
    };
  }
}
