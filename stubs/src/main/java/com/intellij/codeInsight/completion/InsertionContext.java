// Stand-in for the host platform: where a chosen lookup element was inserted.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class InsertionContext {
  private final Editor editor;
  private final PsiFile file;
  private final int startOffset;
  private final int tailOffset;

  public InsertionContext(Editor editor, PsiFile file, int startOffset, int tailOffset) {
    this.editor = editor;
    this.file = file;
    this.startOffset = startOffset;
    this.tailOffset = tailOffset;
  }

  public Editor getEditor() { return editor; }

  public Document getDocument() { return editor.getDocument(); }

  public Project getProject() { return file.getProject(); }

  public PsiFile getFile() { return file; }

  public int getStartOffset() { return startOffset; }

  /**
   * Start and tail stay fixed here; the platform's follow document edits.
   */
  public int getTailOffset() { return tailOffset; }
}
