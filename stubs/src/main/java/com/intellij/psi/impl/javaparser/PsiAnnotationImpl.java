// Stand-in for the host platform: an annotation, over a javaparser annotation; its name is resolved against the imports.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiAnnotationParameterList;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiNameValuePair;

public class PsiAnnotationImpl extends JavaElement<AnnotationExpr> implements PsiAnnotation {
  private final ParameterList parameterList = new ParameterList();
  private final SingleValuePair valuePair = new SingleValuePair();

  PsiAnnotationImpl(PsiJavaFileImpl file, AnnotationExpr node) { super(file, node); }

  @Override
  public String getQualifiedName() {
    String written = node.getNameAsString();
    String resolved = file.resolveClassName(written, node);
    return resolved != null ? resolved : written;
  }

  @Override public PsiAnnotationParameterList getParameterList() { return parameterList; }

  PsiNameValuePair valuePair() { return valuePair; }

  @Override
  public PsiAnnotationMemberValue findDeclaredAttributeValue(String attributeName) {
    String name = attributeName == null ? "value" : attributeName;
    for (PsiNameValuePair pair : parameterList.getAttributes()) if (pair.getAttributeName().equals(name)) return pair.getValue();
    return null;
  }

  @Override
  public PsiAnnotationMemberValue findAttributeValue(String attributeName) {
    PsiAnnotationMemberValue declared = findDeclaredAttributeValue(attributeName);
    if (declared != null) return declared;
    PsiClass type = resolveAnnotationType();
    if (type == null) return null;
    for (PsiMethod m : type.findMethodsByName(attributeName == null ? "value" : attributeName, false)) if (m.getDefaultValue() != null) return m.getDefaultValue();
    return null;
  }

  @Override public PsiModifierListOwner getOwner() { return getParent() instanceof PsiModifierList list && list.getParent() instanceof PsiModifierListOwner o ? o : null; }

  @Override public PsiClass resolveAnnotationType() { return JavaPsiFacade.getInstance(getProject()).findClass(getQualifiedName(), getResolveScope()); }

  @Override public String toString() { return "PsiAnnotation:" + node.getNameAsString(); }

  /** The attributes as written. */
  class ParameterList extends SyntheticElement implements PsiAnnotationParameterList {
    ParameterList() { super(PsiAnnotationImpl.this); }

    @Override
    public PsiNameValuePair[] getAttributes() {
      if (node instanceof NormalAnnotationExpr n) return n.getPairs().stream().map(p -> (PsiNameValuePair) file.wrap(p)).toArray(PsiNameValuePair[]::new);
      if (node instanceof SingleMemberAnnotationExpr) return new PsiNameValuePair[] {valuePair};
      return PsiNameValuePair.EMPTY_ARRAY;
    }

    @Override public PsiElement[] getChildren() { return getAttributes(); }

    @Override
    public TextRange getTextRange() {
      TextRange whole = file.range(node);
      String text = whole == null ? "" : whole.substring(file.text());
      int open = text.indexOf('(');
      return whole == null ? null : open < 0 ? new TextRange(whole.getEndOffset(), whole.getEndOffset()) : new TextRange(whole.getStartOffset() + open, whole.getEndOffset());
    }
  }

  /** The single unnamed value, {@code @A(x)}, seen as the pair {@code value = x}. */
  class SingleValuePair extends SyntheticElement implements PsiNameValuePair {
    SingleValuePair() { super(PsiAnnotationImpl.this); }

    @Override public String getName() { return null; }

    @Override public PsiElement getParent() { return parameterList; }

    @Override
    public PsiAnnotationMemberValue getValue() {
      return node instanceof SingleMemberAnnotationExpr s ? (PsiAnnotationMemberValue) file.wrap(s.getMemberValue()) : null;
    }

    @Override public PsiElement[] getChildren() { return getValue() == null ? PsiElement.EMPTY_ARRAY : new PsiElement[] {getValue()}; }

    @Override public TextRange getTextRange() { return getValue() == null ? null : getValue().getTextRange(); }
  }
}
