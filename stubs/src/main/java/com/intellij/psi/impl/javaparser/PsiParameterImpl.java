// Stand-in for the host platform: a parameter, over a javaparser parameter.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.body.Parameter;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;

public class PsiParameterImpl extends JavaElement<Parameter> implements PsiParameter {
  private final PsiModifierListImpl modifierList = new PsiModifierListImpl(this);

  PsiParameterImpl(PsiJavaFileImpl file, Parameter node) { super(file, node); }

  @Override public String getName() { return node.getNameAsString(); }

  @Override public PsiElement getNameIdentifier() { return file.wrap(node.getName()); }

  @Override public PsiModifierList getModifierList() { return modifierList; }

  @Override public PsiTypeElement getTypeElement() { return (PsiTypeElement) file.wrap(node.getType()); }

  /** The declared type; for {@code T... xs} an array of T. */
  @Override
  public PsiType getType() {
    PsiType type = file.toType(node.getType());
    // Varargs give a plain array type here, where the platform gives an ellipsis type.
    return node.isVarArgs() ? new PsiArrayType(type) : type;
  }

  @Override public PsiExpression getInitializer() { return null; }

  @Override public Object computeConstantValue() { return null; }

  @Override public PsiElement getDeclarationScope() { return node.getParentNode().map(file::wrap).orElse(null); }

  @Override public boolean isVarArgs() { return node.isVarArgs(); }
}
