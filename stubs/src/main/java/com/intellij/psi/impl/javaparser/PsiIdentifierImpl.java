// Stand-in for the host platform: an identifier, over a javaparser name.
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.expr.SimpleName;
import com.intellij.psi.PsiIdentifier;

public class PsiIdentifierImpl extends JavaElement<SimpleName> implements PsiIdentifier {
  PsiIdentifierImpl(PsiJavaFileImpl file, SimpleName node) { super(file, node); }
}
