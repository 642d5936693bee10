// Stand-in for the host platform: a method, constructor or annotation attribute, over its javaparser declaration.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.nodeTypes.NodeWithSimpleName;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.PsiTypeParameter;
import java.util.ArrayList;
import java.util.List;

public class PsiMethodImpl extends JavaElement<Node> implements PsiMethod {
  private final PsiModifierListImpl modifierList = new PsiModifierListImpl(this);
  private final PsiParameterListImpl parameterList = new PsiParameterListImpl(this);

  PsiMethodImpl(PsiJavaFileImpl file, Node node) { super(file, node); }

  @Override public String getName() { return ((NodeWithSimpleName<?>) node).getNameAsString(); }

  @Override public PsiElement getNameIdentifier() { return file.wrap(((NodeWithSimpleName<?>) node).getName()); }

  @Override
  public PsiElement setName(String name) {
    file.replace((JavaElement<?>) getNameIdentifier(), name);
    return this;
  }

  @Override public int getTextOffset() { return getNameIdentifier().getTextRange().getStartOffset(); }

  @Override public PsiModifierList getModifierList() { return modifierList; }

  @Override public PsiClass getContainingClass() { return node.getParentNode().orElse(null) instanceof TypeDeclaration<?> t ? (PsiClass) file.wrap(t) : null; }

  @Override public boolean isConstructor() { return node instanceof ConstructorDeclaration; }

  @Override
  public PsiTypeElement getReturnTypeElement() {
    if (node instanceof MethodDeclaration m) return (PsiTypeElement) file.wrap(m.getType());
    if (node instanceof AnnotationMemberDeclaration a) return (PsiTypeElement) file.wrap(a.getType());
    return null;
  }

  @Override
  public PsiType getReturnType() {
    PsiTypeElement element = getReturnTypeElement();
    return element == null ? null : element.getType();
  }

  @Override public PsiParameterList getParameterList() { return parameterList; }

  @Override public boolean hasParameters() { return parameterList.getParametersCount() > 0; }

  @Override
  public boolean isVarArgs() {
    PsiParameter[] parameters = parameterList.getParameters();
    return parameters.length > 0 && parameters[parameters.length - 1].isVarArgs();
  }

  @Override
  public PsiElement getBody() {
    if (node instanceof MethodDeclaration m) return m.getBody().map(file::wrap).orElse(null);
    if (node instanceof ConstructorDeclaration c) return file.wrap(c.getBody());
    return null;
  }

  @Override
  public PsiTypeParameter[] getTypeParameters() {
    if (!(node instanceof CallableDeclaration<?> c)) return PsiTypeParameter.EMPTY_ARRAY;
    return c.getTypeParameters().stream().map(p -> (PsiTypeParameter) file.wrap(p)).toArray(PsiTypeParameter[]::new);
  }

  @Override
  public PsiAnnotationMemberValue getDefaultValue() {
    return node instanceof AnnotationMemberDeclaration a ? a.getDefaultValue().map(v -> (PsiAnnotationMemberValue) file.wrap(v)).orElse(null) : null;
  }

  /** The methods of the supers with the same name and the same erased parameter types. */
  @Override
  public PsiMethod[] findSuperMethods() {
    PsiClass containing = getContainingClass();
    if (containing == null || isConstructor()) return PsiMethod.EMPTY_ARRAY;
    List<PsiMethod> result = new ArrayList<>();
    for (PsiMethod m : containing.getAllMethods()) {
      // The platform returns only the directly overridden methods and maps type arguments. This
      // stub takes every match in the whole hierarchy and compares erased text, so a parameter
      // typed T never matches String.
      if (m != this && m.getContainingClass() != containing && getName().equals(m.getName()) && signature(m).equals(signature(this))) result.add(m);
    }
    return result.toArray(PsiMethod.EMPTY_ARRAY);
  }

  private static List<String> signature(PsiMethod m) {
    List<String> result = new ArrayList<>();
    for (PsiParameter p : m.getParameterList().getParameters()) result.add(p.getType().getCanonicalText().replaceAll("<.*>", ""));
    return result;
  }
}
