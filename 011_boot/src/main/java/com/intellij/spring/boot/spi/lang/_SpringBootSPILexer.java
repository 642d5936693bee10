package com.intellij.spring.boot.spi.lang;

import com.intellij.lexer.FlexLexer;
import com.intellij.psi.JavaTokenType;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.spi.parsing.SPITokenType;

/**
 * Lexer of Spring Boot imports files: one qualified class name per line, "#" comments to the end of the line, and an
 * "optional:" prefix before a name whose class may be missing. Names are identifiers joined by "." (or "$" for nested
 * classes); anything else is a bad character.
 */
final class _SpringBootSPILexer implements FlexLexer {
  private static final String OPTIONAL_PREFIX = "optional:";

  private CharSequence buffer = "";
  private int start;
  private int end;
  private int tokenStart;
  private int tokenEnd;
  private int state;

  _SpringBootSPILexer() {
  }

  @Override
  public void yybegin(int newState) {
    state = newState;
  }

  @Override
  public int yystate() {
    return state;
  }

  @Override
  public int getTokenStart() {
    return tokenStart;
  }

  @Override
  public int getTokenEnd() {
    return tokenEnd;
  }

  @Override
  public void reset(CharSequence buf, int start, int end, int initialState) {
    this.buffer = buf;
    this.start = start;
    this.end = end;
    this.tokenStart = start;
    this.tokenEnd = start;
    this.state = initialState;
  }

  @Override
  public IElementType advance() {
    // Each token starts where the previous one ended; reset sets both to start.
    tokenStart = tokenEnd;
    int at = tokenStart;
    if (at >= end) return null;
    char c = buffer.charAt(at);
    // One whitespace token also spans line breaks.
    if (Character.isWhitespace(c)) {
      while (at < end && Character.isWhitespace(buffer.charAt(at))) at++;
      return token(at, TokenType.WHITE_SPACE);
    }
    // Stops before the line break, which then lexes as whitespace.
    if (c == '#') {
      while (at < end && buffer.charAt(at) != '\n' && buffer.charAt(at) != '\r') at++;
      return token(at, JavaTokenType.END_OF_LINE_COMMENT);
    }
    if (c == '.') return token(at + 1, JavaTokenType.DOT);
    if (c == '$') return token(at + 1, SPITokenType.DOLLAR);
    // Checked before identifiers; otherwise "optional" would lex as a name followed by a bad ":".
    // It counts only at a line start, after spaces or tabs.
    if (isLineStart(at) && startsWith(at, OPTIONAL_PREFIX)) return token(at + OPTIONAL_PREFIX.length(), SpringBootSPIElementTypes.SPRING_SPI_OPTIONAL_IMPORT);
    // "$" is excluded because Java treats it as an identifier character, and it must stay a
    // separator for nested classes.
    if (Character.isJavaIdentifierStart(c) && c != '$') {
      while (at < end && Character.isJavaIdentifierPart(buffer.charAt(at)) && buffer.charAt(at) != '$') at++;
      return token(at, SPITokenType.IDENTIFIER);
    }
    // Any other character becomes a one-character token, so every call advances.
    return token(at + 1, TokenType.BAD_CHARACTER);
  }

  private IElementType token(int tokenEnd, IElementType type) {
    this.tokenEnd = tokenEnd;
    return type;
  }

  /** True when only spaces stand between the line's start and the offset. */
  private boolean isLineStart(int offset) {
    // Stops at start, so an offset at the range start counts as a line start even in the middle of
    // the buffer.
    for (int i = offset - 1; i >= start; i--) {
      char c = buffer.charAt(i);
      if (c == '\n' || c == '\r') return true;
      if (c != ' ' && c != '\t') return false;
    }
    return true;
  }

  private boolean startsWith(int offset, String prefix) {
    // The length check keeps subSequence inside the range near its end.
    return offset + prefix.length() <= end && buffer.subSequence(offset, offset + prefix.length()).toString().equals(prefix);
  }
}
