// Stand-in for the host platform: the type of a token or a tree node of a language.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String debugName;
  private final Language language;

  /**
   * The type is not registered and gets no index, unlike in the platform.
   */
  public IElementType(String debugName, Language language) {
    this.debugName = debugName;
    this.language = language == null ? Language.ANY : language;
  }

  public String getDebugName() { return debugName; }

  public Language getLanguage() { return language; }

  @Override public String toString() { return debugName; }
}
