// Stand-in for the host platform: makes Java elements from text, each parsed in its own in-memory file.
package com.intellij.psi;

import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.IncorrectOperationException;

public class PsiElementFactory {
  private final Project project;

  public PsiElementFactory(Project project) { this.project = project; }

  public static PsiElementFactory getInstance(Project project) { return project.getService(PsiElementFactory.class); }

  private PsiClass dummyClass(String body) {
    PsiFile file = PsiFileFactory.getInstance(project).createFileFromText("_Dummy_.java", JavaLanguage.INSTANCE, "class _Dummy_ {\n" + body + "\n}");
    PsiClass[] classes = ((PsiJavaFile) file).getClasses();
    if (classes.length == 0) throw new IncorrectOperationException("cannot parse: " + body);
    return classes[0];
  }

  /**
   * Parses the text as a whole file and ignores the context; IntelliJ reads the text as the body
   * of a dummy class.
   */
  public PsiClass createClassFromText(String text, PsiElement context) {
    PsiFile file = PsiFileFactory.getInstance(project).createFileFromText("_Dummy_.java", JavaLanguage.INSTANCE, text);
    PsiClass[] classes = ((PsiJavaFile) file).getClasses();
    if (classes.length == 0) throw new IncorrectOperationException("cannot parse class: " + text);
    return classes[0];
  }

  public PsiField createFieldFromText(String text, PsiElement context) {
    PsiField[] fields = dummyClass(text).getFields();
    if (fields.length == 0) throw new IncorrectOperationException("cannot parse field: " + text);
    return fields[0];
  }

  public PsiMethod createMethodFromText(String text, PsiElement context) {
    PsiMethod[] methods = dummyClass(text).getMethods();
    if (methods.length == 0) throw new IncorrectOperationException("cannot parse method: " + text);
    return methods[0];
  }

  public PsiAnnotation createAnnotationFromText(String text, PsiElement context) {
    PsiClass c = dummyClass(text + " int _dummy_;");
    PsiAnnotation[] annotations = c.getFields()[0].getAnnotations();
    if (annotations.length == 0) throw new IncorrectOperationException("cannot parse annotation: " + text);
    return annotations[0];
  }

  public PsiClassType createTypeByFQClassName(String fqn) {
    return new com.intellij.psi.impl.javaparser.PsiClassTypeImpl(project, fqn, java.util.List.of());
  }

  /** The type a text names, read as the type of a field declared with it. */
  public PsiType createTypeFromText(String text, PsiElement context) {
    if (text.trim().equals("void")) return PsiTypes.voidType();
    return createFieldFromText(text + " _dummy_;", context).getType();
  }

  public PsiComment createCommentFromText(String text, PsiElement context) {
    PsiClass c = dummyClass(text + "\nint _dummy_;");
    PsiComment comment = PsiTreeUtil.findChildOfType(c.getContainingFile(), PsiComment.class);
    if (comment == null) throw new IncorrectOperationException("cannot parse comment: " + text);
    return comment;
  }
}
