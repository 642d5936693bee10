// Stand-in for the host platform: which module, content and source root holds a file.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
  private final Project project;

  public ProjectFileIndex(Project project) { this.project = project; }

  public static ProjectFileIndex getInstance(Project project) { return project.getService(ProjectFileIndex.class); }

  public Module getModuleForFile(VirtualFile file) {
    for (Module m : ModuleManager.getInstance(project).getModules()) {
      VirtualFile root = ((ModuleImpl) m).getContentRoot();
      if (root != null && file.isInLocalFileSystem() && VfsUtilCore.isAncestor(root, file, false)) return m;
    }
    return null;
  }

  public VirtualFile getContentRootForFile(VirtualFile file) {
    Module m = getModuleForFile(file);
    return m == null ? null : ((ModuleImpl) m).getContentRoot();
  }

  public VirtualFile getSourceRootForFile(VirtualFile file) {
    Module m = getModuleForFile(file);
    if (m == null) return null;
    for (VirtualFile root : ((ModuleImpl) m).getSourceRoots(true)) if (VfsUtilCore.isAncestor(root, file, false)) return root;
    return null;
  }

  public boolean isInContent(VirtualFile file) { return getModuleForFile(file) != null; }

  public boolean isInSource(VirtualFile file) { return getSourceRootForFile(file) != null; }

  /**
   * Same as isInSource in this stub; the platform's isInSource also counts library classes and
   * library sources.
   */
  public boolean isInSourceContent(VirtualFile file) { return isInSource(file); }

  public boolean isInTestSourceContent(VirtualFile file) {
    VirtualFile root = getSourceRootForFile(file);
    return root != null && ((ModuleImpl) getModuleForFile(file)).isTestRoot(root);
  }

  public boolean isInLibrary(VirtualFile file) { return !findContainingLibraries(file).isEmpty(); }

  /** The libraries (one per jar of a module's lib folder) whose files hold the file. */
  public java.util.List<com.intellij.platform.workspace.jps.entities.LibraryEntity> findContainingLibraries(VirtualFile file) {
    java.util.List<com.intellij.platform.workspace.jps.entities.LibraryEntity> result = new java.util.ArrayList<>();
    if (file == null) return result;
    for (Module m : ModuleManager.getInstance(project).getModules()) {
      for (VirtualFile root : ((ModuleImpl) m).getLibraryRoots()) {
        if (VfsUtilCore.isAncestor(root, file, false)) result.add(new com.intellij.platform.workspace.jps.entities.LibraryEntity(root));
      }
    }
    return result;
  }

  /** The package a source folder stands for, or null when it is outside the source roots. */
  public String getPackageNameByDirectory(VirtualFile dir) {
    VirtualFile root = getSourceRootForFile(dir);
    return root == null ? null : VfsUtilCore.getRelativePath(dir, root, '.');
  }

  /** Whether the file is under a source root of one of the kinds (test roots are test sources, the rest sources or resources). */
  public boolean isUnderSourceRootOfType(VirtualFile file, java.util.Set<? extends org.jetbrains.jps.model.module.JpsModuleSourceRootType<?>> rootTypes) {
    VirtualFile root = getSourceRootForFile(file);
    if (root == null) return false;
    boolean test = ((ModuleImpl) getModuleForFile(file)).isTestRoot(root);
    boolean resource = root.getName().equals("resources");
    for (org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> t : rootTypes) {
      if (t.isForTests() == test && (t instanceof org.jetbrains.jps.model.java.JavaResourceRootType) == resource) return true;
    }
    return false;
  }
}
