// Stand-in for the host platform: a class type by qualified name, resolved in the project when asked.
package com.intellij.psi.impl.javaparser;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import java.util.List;

public class PsiClassTypeImpl extends PsiClassType {
  private final Project project;
  private final String qualifiedName;
  private final List<PsiType> parameters;

  public PsiClassTypeImpl(Project project, String qualifiedName, List<PsiType> parameters) {
    this.project = project;
    this.qualifiedName = qualifiedName;
    this.parameters = parameters;
  }

  @Override public PsiClass resolve() { return JavaPsiFacade.getInstance(project).findClass(qualifiedName, GlobalSearchScope.allScope(project)); }

  @Override public String getClassName() { return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1); }

  @Override public PsiType[] getParameters() { return parameters.toArray(PsiType.EMPTY_ARRAY); }

  @Override public PsiClassType rawType() { return parameters.isEmpty() ? this : new PsiClassTypeImpl(project, qualifiedName, List.of()); }

  @Override
  public String getCanonicalText() {
    if (parameters.isEmpty()) return qualifiedName;
    return qualifiedName + "<" + String.join(",", parameters.stream().map(PsiType::getCanonicalText).toList()) + ">";
  }
}
