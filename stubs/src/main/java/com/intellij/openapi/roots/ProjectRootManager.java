// Stand-in for the host platform: the roots of all modules of a project.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;

public class ProjectRootManager {
  private final Project project;

  public ProjectRootManager(Project project) { this.project = project; }

  public static ProjectRootManager getInstance(Project project) { return project.getService(ProjectRootManager.class); }

  public ProjectFileIndex getFileIndex() { return ProjectFileIndex.getInstance(project); }

  public VirtualFile[] getContentRoots() {
    List<VirtualFile> roots = new ArrayList<>();
    for (Module m : ModuleManager.getInstance(project).getModules()) roots.addAll(List.of(ModuleRootManager.getInstance(m).getContentRoots()));
    return roots.toArray(VirtualFile.EMPTY_ARRAY);
  }

  public VirtualFile[] getContentSourceRoots() {
    List<VirtualFile> roots = new ArrayList<>();
    for (Module m : ModuleManager.getInstance(project).getModules()) roots.addAll(List.of(ModuleRootManager.getInstance(m).getSourceRoots()));
    return roots.toArray(VirtualFile.EMPTY_ARRAY);
  }

  /** The project SDK: the JDK this runs on. */
  public com.intellij.openapi.projectRoots.Sdk getProjectSdk() {
    // Never null in this stub, unlike the platform, which gives null when no project SDK is set.
    return () -> "JDK " + System.getProperty("java.version");
  }
}
