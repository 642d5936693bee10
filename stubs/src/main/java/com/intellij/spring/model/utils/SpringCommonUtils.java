// Stand-in for the host platform (Spring plug-in): class lookups and checks shared by the Spring support.
package com.intellij.spring.model.utils;

import com.github.javaparser.ast.stmt.ReturnStmt;
import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.impl.javaparser.JavaElement;
import com.intellij.psi.impl.javaparser.PsiJavaFileImpl;
import com.intellij.psi.search.GlobalSearchScope;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UastContextKt;

public final class SpringCommonUtils {
  private SpringCommonUtils() {}

  /** The class of that name in the module, its dependencies or its libraries. */
  public static PsiClass findLibraryClass(Module module, String qualifiedName) {
    if (module == null || module.isDisposed()) return null;
    return JavaPsiFacade.getInstance(module.getProject()).findClass(qualifiedName, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module));
  }

  /** A named, non-local class that is not an interface, an annotation type or an enum, and not private. */
  public static boolean isSpringBeanCandidateClass(PsiClass psiClass) {
    return psiClass != null && psiClass.isValid() && psiClass.getQualifiedName() != null && !psiClass.isInterface() && !psiClass.isAnnotationType()
           && !psiClass.isEnum() && !psiClass.hasModifierProperty(PsiModifier.PRIVATE);
  }

  /** The expressions the method's return statements give back. */
  public static List<UExpression> getReturnedUExpression(PsiMethod method) {
    List<UExpression> result = new ArrayList<>();
    if (!(method instanceof JavaElement<?> e) || e.syntax() == null) return result;
    PsiJavaFileImpl file = (PsiJavaFileImpl) method.getContainingFile();
    for (ReturnStmt r : e.syntax().findAll(ReturnStmt.class)) {
      r.getExpression().ifPresent(x -> {
        UExpression u = UastContextKt.toUElement(file.wrap(x), UExpression.class);
        if (u != null) result.add(u);
      });
    }
    return result;
  }
}
