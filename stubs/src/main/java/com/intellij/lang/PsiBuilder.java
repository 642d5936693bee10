// Stand-in for the host platform: hands tokens to a parser (whitespace and comments skipped) and builds the tree from its markers.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
  Marker mark();

  IElementType getTokenType();

  String getTokenText();

  int getCurrentOffset();

  void advanceLexer();

  boolean eof();

  /** Adds an error element at the current position. */
  void error(String message);

  ASTNode getTreeBuilt();

  interface Marker {
    /** A new marker that starts where this one starts and is to close after it. */
    Marker precede();

    void done(IElementType type);

    void drop();

    void rollbackTo();

    void error(String message);
  }
}
