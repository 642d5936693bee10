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
    if (name == null) return null;
    PsiPackage found = JavaPsiFacade.getInstance(dir.getProject()).findPackage(name);
    // a folder of a source root is a package even while it holds no class yet
    return found != null ? found : new com.intellij.psi.impl.javaparser.PsiPackageImpl(dir.getProject(), name);
  }

  public PsiClass[] getClasses(PsiDirectory dir) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiFile f : dir.getFiles()) if (f instanceof PsiJavaFile j) result.addAll(List.of(j.getClasses()));
    return result.toArray(PsiClass.EMPTY_ARRAY);
  }
}
