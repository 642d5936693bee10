// Stand-in for the host platform (properties plug-in): the key token of a property.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

public class PropertyKeyImpl extends LeafPsiElement {
  public PropertyKeyImpl(ASTNode node) { super(node); }
}
