// Stand-in for the host platform: finds classes by their short name.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.psi.impl.javaparser.JavaSourceIndex;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.util.Processor;
import com.intellij.util.indexing.IdFilter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PsiShortNamesCache {
  private final Project project;

  public PsiShortNamesCache(Project project) { this.project = project; }

  public static PsiShortNamesCache getInstance(Project project) { return project.getService(PsiShortNamesCache.class); }

  private List<PsiClass> classes(GlobalSearchScope scope) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiClass c : JavaSourceIndex.getInstance(project).allClasses()) {
      if (scope.contains(((PsiFileImpl) c.getContainingFile()).getViewVirtualFile())) result.add(c);
    }
    return result;
  }

  /**
   * The filter is ignored here. The platform skips names from files the filter rejects.
   */
  public boolean processAllClassNames(Processor<? super String> processor, GlobalSearchScope scope, IdFilter filter) {
    Set<String> names = new LinkedHashSet<>();
    for (PsiClass c : classes(scope)) if (c.getName() != null) names.add(c.getName());
    for (String name : names) if (!processor.process(name)) return false;
    return true;
  }

  public PsiClass[] getClassesByName(String name, GlobalSearchScope scope) {
    return classes(scope).stream().filter(c -> name.equals(c.getName())).toArray(PsiClass[]::new);
  }
}
