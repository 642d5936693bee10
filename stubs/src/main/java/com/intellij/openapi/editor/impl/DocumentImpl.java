// Stand-in for the host platform: a document held as a string.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.UserDataHolderBase;

public class DocumentImpl extends UserDataHolderBase implements Document {
  private String text;
  private long stamp;

  public DocumentImpl(CharSequence text) { this.text = text.toString(); }

  @Override public synchronized String getText() { return text; }

  @Override public int getLineCount() { return Math.max(1, (int) text.chars().filter(c -> c == '\n').count() + 1); }

  @Override
  public int getLineNumber(int offset) {
    int line = 0;
    for (int i = 0; i < offset && i < text.length(); i++) if (text.charAt(i) == '\n') line++;
    return line;
  }

  @Override
  public int getLineStartOffset(int line) {
    int offset = 0;
    for (int l = 0; l < line; l++) {
      offset = text.indexOf('\n', offset) + 1;
      // A line past the end gives the text length here, where the platform throws.
      if (offset == 0) return text.length();
    }
    return offset;
  }

  @Override
  public int getLineEndOffset(int line) {
    int end = text.indexOf('\n', getLineStartOffset(line));
    return end < 0 ? text.length() : end;
  }

  @Override
  public synchronized void setText(CharSequence text) {
    this.text = text.toString();
    stamp++;
  }

  @Override
  public synchronized void replaceString(int startOffset, int endOffset, CharSequence s) {
    text = text.substring(0, startOffset) + s + text.substring(endOffset);
    stamp++;
  }

  @Override public synchronized long getModificationStamp() { return stamp; }
}
