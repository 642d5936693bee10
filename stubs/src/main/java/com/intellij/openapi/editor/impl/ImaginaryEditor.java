// Stand-in for the host platform: an editor with a document and a caret and no window.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

public class ImaginaryEditor extends UserDataHolderBase implements Editor {
  private final Project project;
  private final Document document;
  private int offset;

  public ImaginaryEditor(Project project, Document document) {
    this.project = project;
    this.document = document;
  }

  @Override public Document getDocument() { return document; }

  @Override public Project getProject() { return project; }

  @Override public VirtualFile getVirtualFile() { return null; }

  @Override
  public CaretModel getCaretModel() {
    return new CaretModel() {
      @Override public int getOffset() { return offset; }

      @Override public void moveToOffset(int newOffset) { offset = Math.max(0, Math.min(newOffset, document.getTextLength())); }

      @Override
      public void moveCaretRelatively(int columnShift, int lineShift, boolean withSelection, boolean blockSelection, boolean scrollToCaret) {
        // lineShift is ignored; only the column shift moves the caret, unlike the platform.
        moveToOffset(offset + columnShift);
      }
    };
  }
}
