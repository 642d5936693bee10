// Stand-in for the host platform (properties plug-in): the tokens and nodes of .properties files.
package com.intellij.lang.properties.parsing;

import com.intellij.lang.ASTNode;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;

public interface PropertiesTokenTypes {
  IElementType END_OF_LINE_COMMENT = new IElementType("END_OF_LINE_COMMENT", PropertiesLanguage.INSTANCE);
  IElementType KEY_CHARACTERS = new Leaf("KEY_CHARACTERS", true);
  IElementType VALUE_CHARACTERS = new Leaf("VALUE_CHARACTERS", false);
  IElementType KEY_VALUE_SEPARATOR = new IElementType("KEY_VALUE_SEPARATOR", PropertiesLanguage.INSTANCE);
  IElementType PROPERTIES_LIST = new IElementType("PROPERTIES_LIST", PropertiesLanguage.INSTANCE);
  IElementType PROPERTY = new IElementType("PROPERTY", PropertiesLanguage.INSTANCE);

  final class Leaf extends IElementType implements TreeElement.LeafPsiElementType {
    private final boolean key;

    Leaf(String name, boolean key) {
      super(name, PropertiesLanguage.INSTANCE);
      this.key = key;
    }

    @Override public PsiElement createLeafPsi(ASTNode node) { return key ? new PropertyKeyImpl(node) : new PropertyValueImpl(node); }
  }
}
