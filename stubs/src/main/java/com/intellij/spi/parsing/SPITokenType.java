// Stand-in for the host platform: token types of service-provider (META-INF/services) files.
package com.intellij.spi.parsing;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

public class SPITokenType extends IElementType {
  public static final IElementType IDENTIFIER = new SPITokenType("IDENTIFIER");
  public static final IElementType DOLLAR = new SPITokenType("DOLLAR");

  public SPITokenType(String debugName) { super(debugName, Language.ANY); }
}
