// Stand-in for the host platform: where completion runs: the element at the caret in a copy of the file, and the original file.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionParameters {
  private final PsiElement position;
  private final PsiFile originalFile;
  private final int offset;
  private final Editor editor;

  public CompletionParameters(PsiElement position, PsiFile originalFile, int offset, Editor editor) {
    this.position = position;
    this.originalFile = originalFile;
    this.offset = offset;
    this.editor = editor;
  }

  public PsiElement getPosition() { return position; }

  public PsiFile getOriginalFile() { return originalFile; }

  public PsiElement getOriginalPosition() { return originalFile.findElementAt(offset); }

  public int getOffset() { return offset; }

  public Editor getEditor() { return editor; }

  /**
   * Fixed here; the platform reports the kind actually invoked.
   */
  public CompletionType getCompletionType() { return CompletionType.BASIC; }

  public int getInvocationCount() { return 1; }
}
