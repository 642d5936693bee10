// Stand-in for the host platform: the usual scopes of a project (there are no libraries).
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;

public final class ProjectScope {
  private ProjectScope() {}

  public static GlobalSearchScope getAllScope(Project project) { return GlobalSearchScope.allScope(project); }

  public static GlobalSearchScope getProjectScope(Project project) { return GlobalSearchScope.projectScope(project); }

  public static GlobalSearchScope getContentScope(Project project) { return GlobalSearchScope.projectScope(project); }

  public static GlobalSearchScope getLibrariesScope(Project project) {
    return GlobalSearchScope.of(project, "Libraries", f -> {
      for (com.intellij.openapi.module.Module m : com.intellij.openapi.module.ModuleManager.getInstance(project).getModules()) {
        if (((com.intellij.openapi.module.impl.ModuleImpl) m).getLibrariesScope().contains(f)) return true;
      }
      return false;
    });
  }
}
