// Stand-in for the host platform: any other piece of Java source (statements, keywords, names, ...).
package com.intellij.psi.impl.javaparser;

import com.github.javaparser.ast.Node;

public class PsiJavaElementImpl extends JavaElement<Node> {
  PsiJavaElementImpl(PsiJavaFileImpl file, Node node) { super(file, node); }
}
