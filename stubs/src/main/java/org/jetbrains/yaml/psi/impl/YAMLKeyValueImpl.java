// Stand-in for the host platform: a key-value of a mapping; its children are the key, then the value if any.
package org.jetbrains.yaml.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLValue;

public class YAMLKeyValueImpl extends RangeElement implements YAMLKeyValue {
  private final String keyText;

  YAMLKeyValueImpl(PsiFileImpl file, Generation generation, int start, int end, String keyText) {
    super(file, generation, start, end);
    this.keyText = keyText;
  }

  @Override public PsiElement getKey() { return getChildren()[0]; }

  @Override public String getKeyText() { return keyText; }

  @Override
  public YAMLValue getValue() {
    PsiElement[] children = getChildren();
    return children.length > 1 ? (YAMLValue) children[1] : null;
  }

  @Override public String toString() { return "YAMLKeyValue:" + keyText; }
}
