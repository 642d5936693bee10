// Stand-in for the host platform: finds the module that holds a file or element.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class ModuleUtilCore {
  /** Set on a file that lives outside the project to say which module it belongs to. */
  public static final Key<Module> KEY_MODULE = Key.create("Module");

  public static Module findModuleForFile(VirtualFile file, Project project) {
    return file == null || project == null ? null : ProjectFileIndex.getInstance(project).getModuleForFile(file);
  }

  public static Module findModuleForFile(PsiFile file) { return findModuleForPsiElement(file); }

  /** Adds the module and the modules it depends on (the stand-in's modules depend on none). */
  public static void collectModulesDependsOn(Module module, java.util.Set<Module> result) { result.add(module); }

  public static Module findModuleForPsiElement(PsiElement element) {
    if (element == null || !element.isValid()) return null;
    if (element instanceof PsiDirectory directory) return findModuleForFile(directory.getVirtualFile(), element.getProject());
    PsiFile file = element.getContainingFile();
    if (file == null) return null;
    Module module = file.getUserData(KEY_MODULE);
    if (module != null) return module;
    PsiFile original = file.getOriginalFile();
    VirtualFile virtualFile = original.getVirtualFile();
    if (virtualFile == null && original.getContext() != null) return findModuleForPsiElement(original.getContext());
    return findModuleForFile(virtualFile, element.getProject());
  }

  /** Adds the module and every module that depends on it (the stand-in's modules have no dependencies). */
  public static void collectModulesDependsOn(Module module, java.util.Collection<Module> result) {
    result.add(module);
  }
}
