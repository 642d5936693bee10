// Stand-in for the host platform: finds the annotation model elements of the members that carry an annotation.
package com.intellij.jam;

import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemService;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class JamService {
  private final Project project;

  public JamService(Project project) { this.project = project; }

  public static JamService getJamService(Project project) { return project.getService(JamService.class); }

  private <P extends PsiModifierListOwner, T> List<T> collect(String annotation, GlobalSearchScope scope, Class<P> kind, Function<P, List<T>> elements) {
    List<T> result = new ArrayList<>();
    PsiClass annotationClass = JavaPsiFacade.getInstance(project).findClass(annotation, GlobalSearchScope.allScope(project));
    if (annotationClass == null) return result;
    for (P member : AnnotatedElementsSearch.<P>searchElements(annotationClass, scope, kind).findAll()) result.addAll(elements.apply(member));
    return result;
  }

  private static <P extends PsiModifierListOwner, T extends JamElement> List<T> one(JamMemberMeta<P, T> meta, P member) {
    T element = meta.getJamElement(member);
    return element == null ? List.of() : List.of(element);
  }

  public <T extends JamElement> List<T> getJamClassElements(JamMemberMeta<PsiClass, T> meta, String annotation, GlobalSearchScope scope) {
    return collect(annotation, scope, PsiClass.class, c -> one(meta, c));
  }

  public <T extends JamElement> List<T> getJamClassElements(SemKey<T> key, String annotation, GlobalSearchScope scope) {
    return collect(annotation, scope, PsiClass.class, c -> SemService.getSemService(project).getSemElements(key, c));
  }

  public <T extends JamElement> List<T> getJamMethodElements(JamMemberMeta<PsiMethod, T> meta, String annotation, GlobalSearchScope scope) {
    return collect(annotation, scope, PsiMethod.class, m -> one(meta, m));
  }

  public <T extends JamElement> List<T> getJamFieldElements(JamMemberMeta<PsiField, T> meta, String annotation, GlobalSearchScope scope) {
    return collect(annotation, scope, PsiField.class, f -> one(meta, f));
  }
}
