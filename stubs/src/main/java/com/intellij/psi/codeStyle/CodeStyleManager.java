// Stand-in for the host platform: the formatter; a whole Java file is printed again by javaparser's pretty printer, other elements keep their text.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class CodeStyleManager {
  public CodeStyleManager(Project project) {}

  public static CodeStyleManager getInstance(Project project) { return project.getService(CodeStyleManager.class); }

  public PsiElement reformat(PsiElement element) {
    if (element instanceof com.intellij.psi.impl.javaparser.PsiJavaFileImpl file && file.unit().getParsed() == com.github.javaparser.ast.Node.Parsedness.PARSED) {
      // a copy without the members that have no place in the text (a record's implicit ones)
      com.github.javaparser.ast.CompilationUnit unit = file.unit().clone();
      unit.findAll(com.github.javaparser.ast.body.BodyDeclaration.class, d -> d.getRange().isEmpty()).forEach(com.github.javaparser.ast.Node::remove);
      file.updateText(new com.github.javaparser.printer.DefaultPrettyPrinter().print(unit));
    }
    return element;
  }

  /**
   * Returns the element unchanged; the platform would reformat it.
   */
  public PsiElement reformat(PsiElement element, boolean canChangeWhiteSpacesOnly) { return element; }
}
