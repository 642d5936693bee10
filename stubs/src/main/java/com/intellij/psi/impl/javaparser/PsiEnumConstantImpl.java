// Stand-in for the host platform: an enum constant, over a javaparser enum constant.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import java.util.List;

public class PsiEnumConstantImpl extends PsiFieldImpl implements PsiEnumConstant {
  PsiEnumConstantImpl(PsiJavaFileImpl file, EnumConstantDeclaration node) { super(file, node); }

  private EnumConstantDeclaration constant() { return (EnumConstantDeclaration) node; }

  @Override public String getName() { return constant().getNameAsString(); }

  @Override public PsiElement getNameIdentifier() { return file.wrap(constant().getName()); }

  @Override public TextRange getTextRange() { return file.range(node); }

  @Override public PsiClass getContainingClass() { return node.getParentNode().orElse(null) instanceof TypeDeclaration<?> t ? (PsiClass) file.wrap(t) : null; }

  @Override public PsiTypeElement getTypeElement() { return null; }

  @Override
  public PsiType getType() {
    PsiClass owner = getContainingClass();
    return new PsiClassTypeImpl(getProject(), owner == null ? "" : owner.getQualifiedName(), List.of());
  }

  @Override public PsiExpression getInitializer() { return null; }

  @Override public Object computeConstantValue() { return null; }
}
