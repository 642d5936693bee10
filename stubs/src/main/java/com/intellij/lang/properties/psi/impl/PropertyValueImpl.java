// Stand-in for the host platform (properties plug-in): the value token of a property.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.impl.source.tree.LeafPsiElement;

public class PropertyValueImpl extends LeafPsiElement {
  public PropertyValueImpl(ASTNode node) { super(node); }
}
