// Stand-in for the host platform: the parsing of service-provider files; parseProviderChar reads one qualified class name.
package com.intellij.spi.parsing;

import com.intellij.lang.PsiBuilder;
import com.intellij.psi.JavaTokenType;

public class SPIParserDefinition {
  /**
   * Reads "a.b.C" (or "a.b.Outer$Inner") from the identifier at the builder: each qualifier becomes a PACK node that holds the
   * shorter one, the marker closes as the outermost PACK; the last identifier is left to the caller's PROVIDER node.
   */
  public static void parseProviderChar(PsiBuilder builder, PsiBuilder.Marker marker) {
    builder.advanceLexer();
    while (builder.getTokenType() == JavaTokenType.DOT || builder.getTokenType() == SPITokenType.DOLLAR) {
      marker.done(SPIElementTypes.PACK);
      marker = marker.precede();
      builder.advanceLexer();
      if (builder.getTokenType() != SPITokenType.IDENTIFIER) {
        builder.error("identifier expected");
        break;
      }
      builder.advanceLexer();
    }
    marker.drop();
  }
}
