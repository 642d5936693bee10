// Stand-in for the host platform: finds the project classes that extend or implement a class.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.psi.impl.javaparser.JavaSourceIndex;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Query;

public final class ClassInheritorsSearch {
  private ClassInheritorsSearch() {}

  public static Query<PsiClass> search(PsiClass aClass) { return search(aClass, true); }

  public static Query<PsiClass> search(PsiClass aClass, boolean checkDeep) { return search(aClass, GlobalSearchScope.allScope(aClass.getProject()), checkDeep); }

  public static Query<PsiClass> search(PsiClass aClass, SearchScope scope, boolean checkDeep) { return search(aClass, scope, checkDeep, true, true); }

  /** Direct inheritors only unless checkDeep; anonymous classes are not classes here. */
  public static Query<PsiClass> search(PsiClass aClass, SearchScope scope, boolean checkDeep, boolean checkInheritance, boolean includeAnonymous) {
    return consumer -> {
      for (PsiClass c : JavaSourceIndex.getInstance(aClass.getProject()).allClasses()) {
        if (c == aClass || !scope.contains(((PsiFileImpl) c.getContainingFile()).getViewVirtualFile())) continue;
        if (c.isInheritor(aClass, checkDeep) && !consumer.process(c)) return false;
      }
      return true;
    };
  }
}
