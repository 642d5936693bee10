// Stand-in for the host platform: the element of one token.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTDelegatePsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.IElementType;

public class LeafPsiElement extends ASTDelegatePsiElement {
  public LeafPsiElement(ASTNode node) { super(node); }

  public IElementType getElementType() { return getNode().getElementType(); }
}
