// Stand-in for the host platform: Java token types that other languages reuse.
package com.intellij.psi;

import com.intellij.lang.java.JavaLanguage;
import com.intellij.psi.tree.IElementType;

public interface JavaTokenType {
  IElementType END_OF_LINE_COMMENT = new IElementType("END_OF_LINE_COMMENT", JavaLanguage.INSTANCE);
  IElementType DOT = new IElementType("DOT", JavaLanguage.INSTANCE);
}
