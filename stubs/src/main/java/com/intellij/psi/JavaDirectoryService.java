// Stand-in for the host platform: the Java package and classes of a directory.
package com.intellij.psi;

import com.intellij.openapi.roots.ProjectFileIndex;
import java.util.ArrayList;
import java.util.List;

public class JavaDirectoryService {
  private static final JavaDirectoryService INSTANCE = new JavaDirectoryService();

  public static JavaDirectoryService getInstance() { return INSTANCE; }

  public PsiPackage getPackage(PsiDirectory dir) {
    String name = ProjectFileIndex.getInstance(dir.getProject()).getPackageNameByDirectory(dir.getVirtualFile());
    return name == null ? null : JavaPsiFacade.getInstance(dir.getProject()).findPackage(name);
  }

  public PsiClass[] getClasses(PsiDirectory dir) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiFile f : dir.getFiles()) if (f instanceof PsiJavaFile j) result.addAll(List.of(j.getClasses()));
    return result.toArray(PsiClass.EMPTY_ARRAY);
  }
}
