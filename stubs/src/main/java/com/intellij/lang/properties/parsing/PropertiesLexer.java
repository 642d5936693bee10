// Stand-in for the host platform (properties plug-in): splits .properties text into comments, keys, separators and values.
package com.intellij.lang.properties.parsing;

import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import java.util.ArrayList;
import java.util.List;

public class PropertiesLexer extends Lexer {
  private record Token(IElementType type, int start, int end) {}

  private CharSequence buffer;
  private int endOffset;
  private final List<Token> tokens = new ArrayList<>();
  private int index;

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    this.buffer = buffer;
    this.endOffset = endOffset;
    tokens.clear();
    index = 0;
    int at = startOffset;
    while (at < endOffset) at = line(at);
  }

  private boolean isSpace(char c) { return c == ' ' || c == '\t' || c == '\f'; }

  private boolean isEol(char c) { return c == '\n' || c == '\r'; }

  private void add(IElementType type, int start, int end) { if (end > start) tokens.add(new Token(type, start, end)); }

  /** Reads one logical line from the offset; answers the offset after it. */
  private int line(int at) {
    int start = at;
    while (at < endOffset && (isSpace(buffer.charAt(at)) || isEol(buffer.charAt(at)))) at++;
    add(TokenType.WHITE_SPACE, start, at);
    if (at >= endOffset) return at;
    char first = buffer.charAt(at);
    if (first == '#' || first == '!') {
      int end = at;
      while (end < endOffset && !isEol(buffer.charAt(end))) end++;
      add(PropertiesTokenTypes.END_OF_LINE_COMMENT, at, end);
      return end;
    }
    int key = at;
    while (at < endOffset) {
      char c = buffer.charAt(at);
      if (c == '\\' && at + 1 < endOffset && !isEol(buffer.charAt(at + 1))) at += 2;
      else if (c == '=' || c == ':' || isSpace(c) || isEol(c) || c == '\\') break;
      else at++;
    }
    add(PropertiesTokenTypes.KEY_CHARACTERS, key, at);
    int separator = at;
    while (at < endOffset && isSpace(buffer.charAt(at))) at++;
    if (at < endOffset && (buffer.charAt(at) == '=' || buffer.charAt(at) == ':')) at++;
    while (at < endOffset && isSpace(buffer.charAt(at))) at++;
    add(PropertiesTokenTypes.KEY_VALUE_SEPARATOR, separator, at);
    int value = at;
    while (at < endOffset && !isEol(buffer.charAt(at))) {
      if (buffer.charAt(at) == '\\' && at + 1 < endOffset && isEol(buffer.charAt(at + 1))) {
        at++;
        if (buffer.charAt(at) == '\r' && at + 1 < endOffset && buffer.charAt(at + 1) == '\n') at++;
        at++;
      } else {
        at++;
      }
    }
    add(PropertiesTokenTypes.VALUE_CHARACTERS, value, at);
    return at;
  }

  /**
   * The state is always 0 and start ignores initialState, so a restart mid-file reads from a line
   * start; the platform's lexer reports and resumes its real state.
   */
  @Override public int getState() { return 0; }

  @Override public IElementType getTokenType() { return index < tokens.size() ? tokens.get(index).type() : null; }

  @Override public int getTokenStart() { return index < tokens.size() ? tokens.get(index).start() : endOffset; }

  @Override public int getTokenEnd() { return index < tokens.size() ? tokens.get(index).end() : endOffset; }

  @Override public void advance() { index++; }

  @Override public CharSequence getBufferSequence() { return buffer; }

  @Override public int getBufferEnd() { return endOffset; }
}
