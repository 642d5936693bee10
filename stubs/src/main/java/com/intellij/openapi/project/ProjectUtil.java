// Stand-in for the host platform: project helpers.
package com.intellij.openapi.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Arrays;
import java.util.List;

public final class ProjectUtil {
  private ProjectUtil() {}

  public static VirtualFile guessProjectDir(Project project) {
    return project == null || project.getBasePath() == null ? null : LocalFileSystem.getInstance().findFileByPath(project.getBasePath());
  }

  public static List<Module> getModules(Project project) { return Arrays.asList(ModuleManager.getInstance(project).getModules()); }

  public static ModuleRootManager getRootManager(Module module) { return ModuleRootManager.getInstance(module); }
}
