// Stand-in for the host platform: finds Java classes and packages of the project by qualified name.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.javaparser.JavaSourceIndex;
import com.intellij.psi.impl.javaparser.PsiPackageImpl;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.search.GlobalSearchScope;

public class JavaPsiFacade {
  private final Project project;

  public JavaPsiFacade(Project project) { this.project = project; }

  public static JavaPsiFacade getInstance(Project project) { return project.getService(JavaPsiFacade.class); }

  public Project getProject() { return project; }

  public PsiElementFactory getElementFactory() { return project.getService(PsiElementFactory.class); }

  /** The class of that qualified name (nested classes with dots) in a file of the scope, or null. */
  public PsiClass findClass(String qualifiedName, GlobalSearchScope scope) {
    PsiClass[] classes = findClasses(qualifiedName, scope);
    return classes.length == 0 ? null : classes[0];
  }

  public PsiClass[] findClasses(String qualifiedName, GlobalSearchScope scope) {
    if (qualifiedName == null) return PsiClass.EMPTY_ARRAY;
    // Only classes of project source files are found here; the platform also finds library and JDK
    // classes.
    return JavaSourceIndex.getInstance(project).findClasses(qualifiedName).stream()
        .filter(c -> scope == null || scope.contains(((PsiFileImpl) c.getContainingFile()).getViewVirtualFile()))
        .toArray(PsiClass[]::new);
  }

  /** The package when a source folder stands for it ("" is the default package), else null. */
  public PsiPackage findPackage(String qualifiedName) {
    return JavaSourceIndex.getInstance(project).packages().contains(qualifiedName) ? new PsiPackageImpl(project, qualifiedName) : null;
  }
}
