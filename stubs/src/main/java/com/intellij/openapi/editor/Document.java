// Stand-in for the host platform: the editable text of a file.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

public interface Document extends UserDataHolder {
  String getText();

  default String getText(TextRange range) { return range.substring(getText()); }

  default CharSequence getCharsSequence() { return getText(); }

  default CharSequence getImmutableCharSequence() { return getText(); }

  default int getTextLength() { return getText().length(); }

  int getLineCount();

  int getLineNumber(int offset);

  int getLineStartOffset(int line);

  int getLineEndOffset(int line);

  void setText(CharSequence text);

  default void insertString(int offset, CharSequence s) { replaceString(offset, offset, s); }

  default void deleteString(int startOffset, int endOffset) { replaceString(startOffset, endOffset, ""); }

  void replaceString(int startOffset, int endOffset, CharSequence s);

  long getModificationStamp();

  /**
   * Always true in this stub; the platform gives false for read-only documents.
   */
  default boolean isWritable() { return true; }
}
