// Stand-in for the host platform: a text editor open on a document.
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

public interface Editor {
  Document getDocument();

  Project getProject();

  default CaretModel getCaretModel() { return () -> 0; }

  interface CaretModel {
    int getOffset();
  }
}
