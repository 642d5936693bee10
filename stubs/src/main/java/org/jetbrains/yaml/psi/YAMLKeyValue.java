// Stand-in for the host platform: a key and its value in a YAML mapping.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;

public interface YAMLKeyValue extends YAMLPsiElement {
  /** The key element. */
  PsiElement getKey();

  String getKeyText();

  /** The value, or null when the key has none (`key:` alone). */
  YAMLValue getValue();

  default String getValueText() {
    YAMLValue value = getValue();
    return value instanceof YAMLScalar s ? s.getTextValue() : value == null ? "" : value.getText();
  }

  /** The mapping that holds this key-value. */
  default YAMLMapping getParentMapping() { return getParent() instanceof YAMLMapping m ? m : null; }
}
