// Stand-in for the host platform: a module on one folder, its source roots found by the usual layout.
package com.intellij.openapi.module.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import launcher.Plugins;

public class ModuleImpl extends UserDataHolderBase implements Module {
  private static final List<String> SOURCE_DIRS = List.of("src/main/java", "src/main/kotlin", "src/main/resources");
  private static final List<String> TEST_DIRS = List.of("src/test/java", "src/test/kotlin", "src/test/resources");
  private final Project project;
  private final String name;
  private final VirtualFile contentRoot;
  private final List<VirtualFile> sourceRoots = new ArrayList<>();
  private final List<VirtualFile> testRoots = new ArrayList<>();
  private List<VirtualFile> libraryRoots;
  private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

  public ModuleImpl(Project project, Path folder) {
    this.project = project;
    this.name = folder.getFileName() == null ? "module" : folder.getFileName().toString();
    this.contentRoot = LocalFileSystem.getInstance().findFileByNioFile(folder);
    for (String dir : SOURCE_DIRS) if (Files.isDirectory(folder.resolve(dir))) sourceRoots.add(LocalFileSystem.getInstance().findFileByNioFile(folder.resolve(dir)));
    for (String dir : TEST_DIRS) if (Files.isDirectory(folder.resolve(dir))) testRoots.add(LocalFileSystem.getInstance().findFileByNioFile(folder.resolve(dir)));
    if (sourceRoots.isEmpty() && testRoots.isEmpty() && contentRoot != null) sourceRoots.add(contentRoot);
  }

  public VirtualFile getContentRoot() { return contentRoot; }

  /** The production source roots, then the test source roots when asked. */
  public List<VirtualFile> getSourceRoots(boolean includeTests) {
    List<VirtualFile> roots = new ArrayList<>(sourceRoots);
    if (includeTests) roots.addAll(testRoots);
    return roots;
  }

  public boolean isTestRoot(VirtualFile root) { return testRoots.contains(root); }

  /** The roots of the module's libraries: each jar in the folder's lib folder. */
  public synchronized List<VirtualFile> getLibraryRoots() {
    if (libraryRoots == null) {
      libraryRoots = new ArrayList<>();
      VirtualFile lib = contentRoot == null ? null : contentRoot.findChild("lib");
      if (lib != null && lib.isDirectory()) {
        for (VirtualFile jar : lib.getChildren()) {
          VirtualFile root = "jar".equals(jar.getExtension()) ? com.intellij.openapi.vfs.JarFileSystem.getInstance().getJarRootForLocalFile(jar) : null;
          if (root != null) libraryRoots.add(root);
        }
      }
    }
    return libraryRoots;
  }

  /** The files of the module's libraries. */
  public GlobalSearchScope getLibrariesScope() {
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(VirtualFile file) {
        if (file == null) return false;
        for (VirtualFile root : getLibraryRoots()) if (com.intellij.openapi.vfs.VfsUtilCore.isAncestor(root, file, false)) return true;
        return false;
      }

      @Override public boolean isSearchInLibraries() { return true; }

      @Override public String getDisplayName() { return "Libraries of " + name; }
    };
  }

  @Override public String getName() { return name; }

  @Override public Project getProject() { return project; }

  @Override public boolean isDisposed() { return project.isDisposed(); }

  @Override public GlobalSearchScope getModuleScope() { return getModuleScope(true); }

  @Override public GlobalSearchScope getModuleScope(boolean includeTests) { return GlobalSearchScope.moduleContentScope(this, includeTests); }

  @Override public GlobalSearchScope getModuleWithDependenciesScope() { return getModuleScope(true); }

  @Override
  public GlobalSearchScope getModuleRuntimeScope(boolean includeTests) {
    return getLibraryRoots().isEmpty() ? getModuleScope(includeTests) : getModuleScope(includeTests).union(getLibrariesScope());
  }

  @Override public GlobalSearchScope getModuleContentScope() { return getModuleScope(true); }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(services.computeIfAbsent(serviceClass, c -> Plugins.get().createService(c, project)));
  }

  @Override public String toString() { return "Module(" + name + ")"; }
}
