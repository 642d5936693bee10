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

  @Override public String getName() { return name; }

  @Override public Project getProject() { return project; }

  @Override public boolean isDisposed() { return project.isDisposed(); }

  @Override public GlobalSearchScope getModuleScope() { return getModuleScope(true); }

  @Override public GlobalSearchScope getModuleScope(boolean includeTests) { return GlobalSearchScope.moduleContentScope(this, includeTests); }

  @Override public GlobalSearchScope getModuleWithDependenciesScope() { return getModuleScope(true); }

  @Override public GlobalSearchScope getModuleRuntimeScope(boolean includeTests) { return getModuleScope(includeTests); }

  @Override public GlobalSearchScope getModuleContentScope() { return getModuleScope(true); }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(services.computeIfAbsent(serviceClass, c -> Plugins.get().createService(c, project)));
  }

  @Override public String toString() { return "Module(" + name + ")"; }
}
