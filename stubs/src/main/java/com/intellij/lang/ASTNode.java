// Stand-in for the host platform: a node of a file's syntax tree (a token or a composite).
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface ASTNode {
  ASTNode[] EMPTY_ARRAY = new ASTNode[0];

  IElementType getElementType();

  String getText();

  default CharSequence getChars() { return getText(); }

  TextRange getTextRange();

  default int getStartOffset() { return getTextRange().getStartOffset(); }

  default int getTextLength() { return getTextRange().getLength(); }

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getLastChildNode();

  ASTNode getTreeNext();

  ASTNode getTreePrev();

  /** The children whose type is in the filter (all children when it is null). */
  ASTNode[] getChildren(TokenSet filter);

  default ASTNode findChildByType(IElementType type) {
    for (ASTNode child : getChildren(null)) if (child.getElementType() == type) return child;
    return null;
  }

  PsiElement getPsi();

  default <T extends PsiElement> T getPsi(Class<T> clazz) { return clazz.cast(getPsi()); }
}
