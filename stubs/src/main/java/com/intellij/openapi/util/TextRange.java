// Stand-in for the host platform: a range of offsets in a text, start inclusive, end exclusive.
package com.intellij.openapi.util;

public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);
  private final int startOffset;
  private final int endOffset;

  public TextRange(int startOffset, int endOffset) {
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  public static TextRange create(int startOffset, int endOffset) { return new TextRange(startOffset, endOffset); }

  public static TextRange from(int offset, int length) { return new TextRange(offset, offset + length); }

  public static TextRange allOf(String s) { return new TextRange(0, s.length()); }

  public int getStartOffset() { return startOffset; }

  public int getEndOffset() { return endOffset; }

  public int getLength() { return endOffset - startOffset; }

  public boolean isEmpty() { return startOffset >= endOffset; }

  public boolean contains(int offset) { return startOffset <= offset && offset < endOffset; }

  public boolean contains(TextRange range) { return startOffset <= range.startOffset && range.endOffset <= endOffset; }

  public boolean containsOffset(int offset) { return startOffset <= offset && offset <= endOffset; }

  public boolean intersects(TextRange range) { return startOffset <= range.endOffset && range.startOffset <= endOffset; }

  public String substring(String text) { return text.substring(startOffset, endOffset); }

  public TextRange shiftRight(int delta) { return new TextRange(startOffset + delta, endOffset + delta); }

  public TextRange shiftLeft(int delta) { return new TextRange(startOffset - delta, endOffset - delta); }

  public TextRange grown(int length) { return new TextRange(startOffset, endOffset + length); }

  public TextRange cutOut(TextRange subRange) {
    return new TextRange(startOffset + subRange.startOffset, Math.min(endOffset, startOffset + subRange.endOffset));
  }

  @Override public boolean equals(Object o) { return o instanceof TextRange r && r.startOffset == startOffset && r.endOffset == endOffset; }

  @Override public int hashCode() { return startOffset * 31 + endOffset; }

  @Override public String toString() { return "(" + startOffset + "," + endOffset + ")"; }
}
