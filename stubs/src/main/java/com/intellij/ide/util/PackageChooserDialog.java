// Stand-in for the host platform: the package chooser; headless it keeps the given package.
package com.intellij.ide.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiPackage;

public class PackageChooserDialog {
  private final Project project;
  private String selected;

  public PackageChooserDialog(String title, Project project) {
    this.project = project;
    System.out.println("dialog: " + title);
  }

  public PackageChooserDialog(String title, Module module) { this(title, module.getProject()); }

  public void selectPackage(String qualifiedName) { selected = qualifiedName; }

  public boolean showAndGet() { return selected != null; }

  public PsiPackage getSelectedPackage() { return selected == null ? null : JavaPsiFacade.getInstance(project).findPackage(selected); }
}
