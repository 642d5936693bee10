// Stand-in for the host platform: makes Java elements from text.
package com.intellij.psi;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.project.Project;

public class PsiElementFactory {
  private final Project project;

  public PsiElementFactory(Project project) { this.project = project; }

  /** The type written as text (qualified names resolve in the project), read as the type of a field of an in-memory class. */
  public PsiType createTypeFromText(String text, PsiElement context) {
    PsiFile file = PsiFileFactory.getInstance(project).createFileFromText("_Dummy_.java", JavaFileType.INSTANCE, "class _Dummy_ { " + text + " _field_; }");
    PsiClass[] classes = ((PsiJavaFile) file).getClasses();
    if (classes.length == 0 || classes[0].getFields().length == 0) throw new IllegalArgumentException("not a type: " + text);
    return classes[0].getFields()[0].getType();
  }
}
