// Stand-in for the host platform: finds the project's classes and members that carry an annotation.
package com.intellij.psi.search.searches;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.impl.javaparser.JavaSourceIndex;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Query;
import java.util.ArrayList;
import java.util.List;

public final class AnnotatedElementsSearch {
  private AnnotatedElementsSearch() {}

  public static Query<PsiClass> searchPsiClasses(PsiClass annotationClass, SearchScope scope) { return searchElements(annotationClass, scope, PsiClass.class); }

  public static Query<PsiMethod> searchPsiMethods(PsiClass annotationClass, SearchScope scope) { return searchElements(annotationClass, scope, PsiMethod.class); }

  public static Query<PsiField> searchPsiFields(PsiClass annotationClass, SearchScope scope) { return searchElements(annotationClass, scope, PsiField.class); }

  public static Query<PsiParameter> searchPsiParameters(PsiClass annotationClass, SearchScope scope) { return searchElements(annotationClass, scope, PsiParameter.class); }

  public static Query<PsiMember> searchPsiMembers(PsiClass annotationClass, SearchScope scope) { return searchElements(annotationClass, scope, PsiClass.class, PsiMethod.class, PsiField.class); }

  /** The declarations of the given kinds, in the scope, annotated with the annotation class (by its qualified name). */
  @SafeVarargs
  public static <T extends PsiModifierListOwner> Query<T> searchElements(PsiClass annotationClass, SearchScope scope, Class<? extends T>... types) {
    String name = annotationClass.getQualifiedName();
    return consumer -> {
      if (name == null) return true;
      for (PsiClass c : JavaSourceIndex.getInstance(annotationClass.getProject()).allClasses()) {
        if (!scope.contains(((PsiFileImpl) c.getContainingFile()).getViewVirtualFile())) continue;
        List<PsiModifierListOwner> candidates = new ArrayList<>(List.of(c));
        candidates.addAll(List.of(c.getFields()));
        for (PsiMethod m : c.getMethods()) {
          candidates.add(m);
          candidates.addAll(List.of(m.getParameterList().getParameters()));
        }
        for (PsiModifierListOwner owner : candidates) {
          for (Class<? extends T> type : types) {
            if (type.isInstance(owner) && owner.hasAnnotation(name)) {
              if (!consumer.process(type.cast(owner))) return false;
              break;
            }
          }
        }
      }
      return true;
    };
  }
}
