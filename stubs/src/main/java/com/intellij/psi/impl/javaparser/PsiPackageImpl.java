// Stand-in for the host platform: a package, made of the folders of its name under the source roots.
package com.intellij.psi.impl.javaparser;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.search.GlobalSearchScope;
import java.util.ArrayList;
import java.util.List;

public class PsiPackageImpl extends UserDataHolderBase implements PsiPackage {
  private final Project project;
  private final String qualifiedName;

  public PsiPackageImpl(Project project, String qualifiedName) {
    this.project = project;
    this.qualifiedName = qualifiedName;
  }

  @Override public String getQualifiedName() { return qualifiedName; }

  @Override public String getName() { return qualifiedName.isEmpty() ? null : qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1); }

  @Override public Project getProject() { return project; }

  @Override public PsiElement getParent() { return getParentPackage(); }

  @Override public String getText() { return null; }

  @Override public TextRange getTextRange() { return null; }

  @Override public PsiFile getContainingFile() { return null; }

  @Override public boolean isValid() { return JavaSourceIndex.getInstance(project).packages().contains(qualifiedName); }

  @Override
  public PsiPackage getParentPackage() {
    if (qualifiedName.isEmpty()) return null;
    int dot = qualifiedName.lastIndexOf('.');
    return new PsiPackageImpl(project, dot < 0 ? "" : qualifiedName.substring(0, dot));
  }

  @Override public PsiPackage[] getSubPackages() { return getSubPackages(GlobalSearchScope.allScope(project)); }

  /**
   * The scope is ignored here: every subpackage in the index is given. The platform's version
   * gives only those with a directory in the scope.
   */
  @Override
  public PsiPackage[] getSubPackages(GlobalSearchScope scope) {
    List<PsiPackage> result = new ArrayList<>();
    String prefix = qualifiedName.isEmpty() ? "" : qualifiedName + ".";
    for (String p : JavaSourceIndex.getInstance(project).packages()) {
      if (!p.isEmpty() && p.startsWith(prefix) && p.indexOf('.', prefix.length()) < 0 && !p.equals(qualifiedName)) result.add(new PsiPackageImpl(project, p));
    }
    return result.toArray(PsiPackage.EMPTY_ARRAY);
  }

  @Override public PsiClass[] getClasses() { return getClasses(GlobalSearchScope.allScope(project)); }

  /** The top-level classes of the package. */
  @Override
  public PsiClass[] getClasses(GlobalSearchScope scope) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiClass c : JavaSourceIndex.getInstance(project).allClasses()) {
      if (c.getContainingClass() == null && c.getQualifiedName() != null && qualifiedName.equals(com.intellij.openapi.util.text.StringUtil.getPackageName(c.getQualifiedName()))
          && scope.contains(((PsiFileImpl) c.getContainingFile()).getViewVirtualFile())) result.add(c);
    }
    return result.toArray(PsiClass.EMPTY_ARRAY);
  }

  @Override public PsiDirectory[] getDirectories() { return getDirectories(GlobalSearchScope.allScope(project)); }

  @Override
  public PsiDirectory[] getDirectories(GlobalSearchScope scope) {
    List<PsiDirectory> result = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      List<VirtualFile> roots = new ArrayList<>(List.of(ModuleRootManager.getInstance(module).getSourceRoots()));
      roots.addAll(((com.intellij.openapi.module.impl.ModuleImpl) module).getLibraryRoots());
      for (VirtualFile root : roots) {
        VirtualFile dir = qualifiedName.isEmpty() ? root : root.findFileByRelativePath(qualifiedName.replace('.', '/'));
        if (dir != null && dir.isDirectory() && scope.contains(dir)) result.add(PsiManager.getInstance(project).findDirectory(dir));
      }
    }
    return result.toArray(PsiDirectory.EMPTY_ARRAY);
  }

  @Override
  public boolean containsClassNamed(String name) {
    for (PsiClass c : getClasses()) if (name.equals(c.getName())) return true;
    return false;
  }

  @Override public boolean equals(Object o) { return o instanceof PsiPackageImpl p && p.project == project && p.qualifiedName.equals(qualifiedName); }

  @Override public int hashCode() { return qualifiedName.hashCode(); }

  @Override public String toString() { return "PsiPackage:" + qualifiedName; }
}
