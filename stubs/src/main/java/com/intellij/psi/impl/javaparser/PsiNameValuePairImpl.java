// Stand-in for the host platform: {@code name = value} in an annotation, over a javaparser pair.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.expr.MemberValuePair;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiNameValuePair;

public class PsiNameValuePairImpl extends JavaElement<MemberValuePair> implements PsiNameValuePair {
  PsiNameValuePairImpl(PsiJavaFileImpl file, MemberValuePair node) { super(file, node); }

  @Override public String getName() { return node.getNameAsString(); }

  @Override public PsiAnnotationMemberValue getValue() { return (PsiAnnotationMemberValue) file.wrap(node.getValue()); }
}
