// Stand-in for the host platform: creates editors (headless: a document, its file and project, no component).
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.impl.ImaginaryEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class EditorFactory {
  private static final EditorFactory INSTANCE = new EditorFactory();

  public static EditorFactory getInstance() { return INSTANCE; }

  /**
   * isViewer is ignored here.
   */
  public Editor createEditor(Document document, Project project, VirtualFile file, boolean isViewer) {
    class HeadlessEditor extends ImaginaryEditor {
      HeadlessEditor() { super(project, document); }

      @Override public VirtualFile getVirtualFile() { return file; }
    }
    return new HeadlessEditor();
  }
}
