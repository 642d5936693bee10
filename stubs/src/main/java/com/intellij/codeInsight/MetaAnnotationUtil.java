// Stand-in for the host platform: annotations carried directly or through the annotations of annotation types.
package com.intellij.codeInsight;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.impl.javaparser.JavaSourceIndex;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.search.GlobalSearchScope;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MetaAnnotationUtil {
  private MetaAnnotationUtil() {}

  /** True when the owner carries one of the annotations, or an annotation whose type carries one (at any depth). */
  public static boolean isMetaAnnotated(PsiModifierListOwner owner, Collection<String> annotations) { return isMetaAnnotated(owner, annotations, new HashSet<>()); }

  private static boolean isMetaAnnotated(PsiModifierListOwner owner, Collection<String> annotations, Set<String> visited) {
    for (PsiAnnotation a : owner.getAnnotations()) {
      String name = a.getQualifiedName();
      if (name == null) continue;
      if (annotations.contains(name)) return true;
      if (!visited.add(name)) continue;
      PsiClass type = a.resolveAnnotationType();
      if (type != null && isMetaAnnotated(type, annotations, visited)) return true;
    }
    return false;
  }

  /** The annotation type of that name and every annotation type in the module's runtime scope that carries it, at any depth. */
  public static Collection<PsiClass> getAnnotationTypesWithChildren(Module module, String annotationName, boolean includeTests) {
    GlobalSearchScope scope = module.getModuleRuntimeScope(includeTests);
    Set<PsiClass> result = new LinkedHashSet<>();
    List<PsiClass> annotationTypes = new ArrayList<>();
    for (PsiClass c : JavaSourceIndex.getInstance(module.getProject()).allClasses()) {
      if (c.isAnnotationType() && scope.contains(((PsiFileImpl) c.getContainingFile()).getViewVirtualFile())) annotationTypes.add(c);
    }
    for (PsiClass c : annotationTypes) {
      if (annotationName.equals(c.getQualifiedName()) || isMetaAnnotated(c, List.of(annotationName))) result.add(c);
    }
    return result;
  }
}
