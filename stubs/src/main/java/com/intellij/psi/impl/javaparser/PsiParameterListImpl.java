// Stand-in for the host platform: the parameters of a method, between its parentheses.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.body.CallableDeclaration;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;

public class PsiParameterListImpl extends SyntheticElement implements PsiParameterList {
  PsiParameterListImpl(JavaElement<?> owner) { super(owner); }

  @Override
  public PsiParameter[] getParameters() {
    if (!(owner.node instanceof CallableDeclaration<?> c)) return PsiParameter.EMPTY_ARRAY;
    return c.getParameters().stream().map(p -> (PsiParameter) owner.file.wrap(p)).toArray(PsiParameter[]::new);
  }

  @Override public int getParametersCount() { return owner.node instanceof CallableDeclaration<?> c ? c.getParameters().size() : 0; }

  @Override public PsiElement[] getChildren() { return getParameters(); }

  @Override
  public TextRange getTextRange() {
    TextRange whole = owner.getTextRange();
    if (whole == null) return null;
    String text = whole.substring(owner.file.text());
    String name = owner.node instanceof CallableDeclaration<?> c ? c.getNameAsString() : "";
    int open = text.indexOf('(', Math.max(text.indexOf(name + "("), text.indexOf(name)));
    if (open < 0) return new TextRange(whole.getEndOffset(), whole.getEndOffset());
    int depth = 0;
    for (int i = open; i < text.length(); i++) {
      if (text.charAt(i) == '(') depth++;
      if (text.charAt(i) == ')' && --depth == 0) return new TextRange(whole.getStartOffset() + open, whole.getStartOffset() + i + 1);
    }
    return new TextRange(whole.getStartOffset() + open, whole.getEndOffset());
  }
}
