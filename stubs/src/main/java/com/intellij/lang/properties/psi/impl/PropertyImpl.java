// Stand-in for the host platform (properties plug-in): one property of a .properties file; edits rewrite its tokens.
package com.intellij.lang.properties.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.lang.properties.parsing.PropertiesTokenTypes;
import com.intellij.lang.properties.psi.Property;
import com.intellij.psi.PsiElement;

public class PropertyImpl extends ASTWrapperPsiElement implements Property {
  public PropertyImpl(ASTNode node) { super(node); }

  public ASTNode getKeyNode() { return getNode().findChildByType(PropertiesTokenTypes.KEY_CHARACTERS); }

  public ASTNode getValueNode() { return getNode().findChildByType(PropertiesTokenTypes.VALUE_CHARACTERS); }

  @Override
  public String getName() {
    ASTNode key = getKeyNode();
    return key == null ? null : unescape(key.getText());
  }

  @Override
  public String getValue() {
    ASTNode value = getValueNode();
    return value == null ? "" : unescape(value.getText());
  }

  @Override public PsiElement getPsiElement() { return this; }

  @Override
  public PsiElement setName(String name) {
    ASTNode key = getKeyNode();
    int start = key != null ? key.getStartOffset() : getTextRange().getStartOffset();
    ((PsiFileBase) getContainingFile()).replaceText(start, key != null ? key.getTextRange().getEndOffset() : start, escapeKey(name));
    return this;
  }

  @Override
  public void setValue(String value) {
    ASTNode node = getValueNode();
    if (node != null) {
      ((PsiFileBase) getContainingFile()).replaceText(node.getStartOffset(), node.getTextRange().getEndOffset(), value);
    } else {
      ASTNode separator = getNode().findChildByType(PropertiesTokenTypes.KEY_VALUE_SEPARATOR);
      int end = getTextRange().getEndOffset();
      ((PsiFileBase) getContainingFile()).replaceText(end, end, separator == null ? "=" + value : value);
    }
  }

  static String escapeKey(String key) {
    StringBuilder result = new StringBuilder();
    for (char c : key.toCharArray()) {
      if (c == '=' || c == ':' || c == ' ' || c == '#' || c == '!' || c == '\\') result.append('\\');
      result.append(c);
    }
    return result.toString();
  }

  /** Reads escapes and joins continuation lines (the leading spaces of the next line dropped). */
  static String unescape(String text) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c != '\\' || i + 1 >= text.length()) {
        result.append(c);
        continue;
      }
      char next = text.charAt(++i);
      switch (next) {
        case '\n', '\r' -> {
          if (next == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
          while (i + 1 < text.length() && (text.charAt(i + 1) == ' ' || text.charAt(i + 1) == '\t')) i++;
        }
        case 'n' -> result.append('\n');
        case 't' -> result.append('\t');
        case 'r' -> result.append('\r');
        case 'f' -> result.append('\f');
        case 'u' -> {
          if (i + 4 < text.length()) {
            result.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
            i += 4;
          }
        }
        default -> result.append(next);
      }
    }
    return result.toString();
  }

  @Override public String toString() { return "Property(" + getName() + ")"; }
}
