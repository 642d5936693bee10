// Stand-in for the host platform: node types of service-provider files.
package com.intellij.spi.parsing;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

public interface SPIElementTypes {
  IElementType PROVIDERS_LIST = new IElementType("PROVIDERS_LIST", Language.ANY);
  IElementType PROVIDER = new IElementType("PROVIDER", Language.ANY);
  IElementType PACK = new IElementType("PACK", Language.ANY);
}
