// Stand-in for the host platform: the content and source roots of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {
  private final ModuleImpl module;

  private ModuleRootManager(ModuleImpl module) { this.module = module; }

  /**
   * This stub makes a new manager on every call; the platform returns the module's single service
   * instance.
   */
  public static ModuleRootManager getInstance(Module module) { return new ModuleRootManager((ModuleImpl) module); }

  public Module getModule() { return module; }

  public VirtualFile[] getContentRoots() { return module.getContentRoot() == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[] {module.getContentRoot()}; }

  public VirtualFile[] getSourceRoots() { return getSourceRoots(true); }

  public VirtualFile[] getSourceRoots(boolean includingTests) { return module.getSourceRoots(includingTests).toArray(VirtualFile.EMPTY_ARRAY); }

  /** The source roots of one kind. */
  public java.util.List<VirtualFile> getSourceRoots(org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> rootType) {
    return getSourceRoots(java.util.Set.of(rootType));
  }

  /** The source roots of the kinds (test roots are test sources, "resources" folders resources). */
  public java.util.List<VirtualFile> getSourceRoots(java.util.Set<? extends org.jetbrains.jps.model.module.JpsModuleSourceRootType<?>> rootTypes) {
    java.util.List<VirtualFile> result = new java.util.ArrayList<>();
    for (VirtualFile root : module.getSourceRoots(true)) {
      boolean test = module.isTestRoot(root);
      boolean resource = root.getName().equals("resources");
      for (org.jetbrains.jps.model.module.JpsModuleSourceRootType<?> t : rootTypes) {
        if (t.isForTests() == test && (t instanceof org.jetbrains.jps.model.java.JavaResourceRootType) == resource) {
          result.add(root);
          break;
        }
      }
    }
    return result;
  }

  /** The content entries: the module folder with its source folders. */
  public ContentEntry[] getContentEntries() {
    VirtualFile root = module.getContentRoot();
    if (root == null) return new ContentEntry[0];
    SourceFolder[] folders = module.getSourceRoots(true).stream().map(f -> (SourceFolder) () -> f).toArray(SourceFolder[]::new);
    return new ContentEntry[] {new ContentEntry() {
      @Override public VirtualFile getFile() { return root; }
      @Override public SourceFolder[] getSourceFolders() { return folders; }
    }};
  }
}
