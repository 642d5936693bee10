// Stand-in for the host platform: builds a file's tree from the tokens a builder hands out.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

@FunctionalInterface
public interface PsiParser {
  ASTNode parse(IElementType root, PsiBuilder builder);
}
