// Stand-in for the host platform: a set of files of a project; the project has one module and no libraries.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import java.util.Collection;
import java.util.Set;
import java.util.function.Predicate;

public abstract class GlobalSearchScope extends SearchScope {
  public static final GlobalSearchScope EMPTY_SCOPE = of(null, "Empty", f -> false);
  private final Project project;

  protected GlobalSearchScope(Project project) { this.project = project; }

  public Project getProject() { return project; }

  public boolean accept(VirtualFile file) { return contains(file); }

  public boolean isSearchInModuleContent(Module module) { return true; }

  public boolean isSearchInLibraries() { return false; }

  public GlobalSearchScope union(SearchScope other) { return of(project, getDisplayName() + " or " + other.getDisplayName(), f -> contains(f) || other.contains(f)); }

  public GlobalSearchScope uniteWith(GlobalSearchScope other) { return union(other); }

  public GlobalSearchScope intersectWith(GlobalSearchScope other) { return of(project, getDisplayName() + " and " + other.getDisplayName(), f -> contains(f) && other.contains(f)); }

  /** A scope of the files the test accepts. */
  static GlobalSearchScope of(Project project, String name, Predicate<VirtualFile> test) {
    return new GlobalSearchScope(project) {
      @Override public boolean contains(VirtualFile file) { return file != null && test.test(file); }

      @Override public String getDisplayName() { return name; }
    };
  }

  /** The files of the project's modules. */
  public static GlobalSearchScope allScope(Project project) {
    return of(project, "All Places", f -> {
      for (Module m : ModuleManager.getInstance(project).getModules()) if (m.getModuleScope().contains(f) || ((ModuleImpl) m).getLibrariesScope().contains(f)) return true;
      return false;
    });
  }

  /**
   * Same as the all scope here. The platform's also holds files outside the project.
   */
  public static GlobalSearchScope everythingScope(Project project) { return allScope(project); }

  public static GlobalSearchScope projectScope(Project project) { return allScope(project); }

  public static GlobalSearchScope moduleScope(Module module) { return module.getModuleScope(); }

  public static GlobalSearchScope moduleWithDependenciesScope(Module module) { return module.getModuleWithDependenciesScope(); }

  /**
   * Only the module itself here. The platform adds the modules that depend on it.
   */
  public static GlobalSearchScope moduleWithDependentsScope(Module module) { return module.getModuleScope(); }

  /**
   * No library files here, unlike the platform's scope of this name.
   */
  public static GlobalSearchScope moduleWithLibrariesScope(Module module) { return module.getModuleScope(); }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) { return module.getModuleRuntimeScope(true); }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module, boolean includeTests) { return module.getModuleRuntimeScope(includeTests); }

  public static GlobalSearchScope moduleRuntimeScope(Module module, boolean includeTests) { return module.getModuleRuntimeScope(includeTests); }

  /** The files under the module's folder, without its test roots unless asked. */
  public static GlobalSearchScope moduleContentScope(ModuleImpl module, boolean includeTests) {
    return of(module.getProject(), "Module " + module.getName(), f -> {
      VirtualFile root = module.getContentRoot();
      if (root == null || !VfsUtilCore.isAncestor(root, f, false)) return false;
      if (includeTests) return true;
      for (VirtualFile r : module.getSourceRoots(true)) if (module.isTestRoot(r) && VfsUtilCore.isAncestor(r, f, false)) return false;
      return true;
    });
  }

  public static GlobalSearchScope fileScope(PsiFile file) {
    VirtualFile vf = ((PsiFileImpl) file).getViewVirtualFile();
    return of(file.getProject(), file.getName(), vf::equals);
  }

  public static GlobalSearchScope filesScope(Project project, Collection<? extends VirtualFile> files) {
    Set<VirtualFile> set = Set.copyOf(files);
    return of(project, "Files", set::contains);
  }
}
