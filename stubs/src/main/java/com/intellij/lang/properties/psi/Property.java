// Stand-in for the host platform: a key and value of a .properties file.
package com.intellij.lang.properties.psi;

import com.intellij.psi.PsiElement;

public interface Property extends PsiElement {
  /** The key, its escapes resolved. */
  String getKey();

  /** The value, its escapes and line continuations resolved; null when the line has no value part. */
  String getValue();
}
