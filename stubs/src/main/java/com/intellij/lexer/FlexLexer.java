// Stand-in for the host platform: the shape of a generated state-machine lexer.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;
import java.io.IOException;

public interface FlexLexer {
  void yybegin(int state);

  int yystate();

  int getTokenStart();

  int getTokenEnd();

  /** The next token's type, or null at the end of the text. */
  IElementType advance() throws IOException;

  void reset(CharSequence buf, int start, int end, int initialState);
}
