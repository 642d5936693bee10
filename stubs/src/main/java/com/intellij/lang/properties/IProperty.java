// Stand-in for the host platform (properties plug-in): one key and value.
package com.intellij.lang.properties;

import com.intellij.psi.PsiElement;

public interface IProperty {
  /** The key as written, escapes read. */
  String getName();

  default String getKey() { return getName(); }

  /** The value, escapes read and continuation lines joined. */
  String getValue();

  void setValue(String value);

  PsiElement getPsiElement();
}
