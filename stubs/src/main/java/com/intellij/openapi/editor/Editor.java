// Stand-in for the host platform: an editor over a document (here without a window).
package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;

public interface Editor {
  Document getDocument();

  CaretModel getCaretModel();

  Project getProject();
}
