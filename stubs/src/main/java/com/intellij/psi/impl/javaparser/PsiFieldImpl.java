// Stand-in for the host platform: a field, over one variable of a javaparser field declaration.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;

public class PsiFieldImpl extends JavaElement<Node> implements PsiField {
  private final PsiModifierListImpl modifierList = new PsiModifierListImpl(this);

  PsiFieldImpl(PsiJavaFileImpl file, Node node) { super(file, node); }

  private VariableDeclarator variable() { return (VariableDeclarator) node; }

  @Override public String getName() { return variable().getNameAsString(); }

  @Override public PsiElement getNameIdentifier() { return file.wrap(variable().getName()); }

  @Override
  public PsiElement setName(String name) {
    file.replace((JavaElement<?>) getNameIdentifier(), name);
    return this;
  }

  @Override public int getTextOffset() { return getNameIdentifier().getTextRange().getStartOffset(); }

  /** The whole declaration when it declares this field alone, else the variable. */
  @Override
  public TextRange getTextRange() {
    Node n = node;
    return n != null && n.getParentNode().orElse(null) instanceof FieldDeclaration f && f.getVariables().size() == 1 ? file.range(f) : file.range(n);
  }

  @Override public PsiModifierList getModifierList() { return modifierList; }

  @Override
  public PsiClass getContainingClass() {
    Node declaration = node.getParentNode().orElse(null);
    Node owner = declaration == null ? null : declaration.getParentNode().orElse(null);
    return owner instanceof TypeDeclaration<?> t ? (PsiClass) file.wrap(t) : null;
  }

  @Override public PsiTypeElement getTypeElement() { return (PsiTypeElement) file.wrap(variable().getType()); }

  @Override public PsiType getType() { return file.toType(variable().getType()); }

  @Override public PsiExpression getInitializer() { return variable().getInitializer().map(i -> (PsiExpression) file.wrap(i)).orElse(null); }

  @Override
  public com.intellij.psi.javadoc.PsiDocComment getDocComment() {
    Node declaration = node.getParentNode().orElse(null);
    return declaration instanceof FieldDeclaration f ? f.getJavadocComment().map(c -> new PsiDocCommentImpl(this, c)).orElse(null) : null;
  }

  /**
   * Any field whose initializer is constant gets a value here, final or not; IntelliJ gives null
   * unless the field is final.
   */
  @Override public Object computeConstantValue() { return variable().getInitializer().map(file::constant).orElse(null); }
}
