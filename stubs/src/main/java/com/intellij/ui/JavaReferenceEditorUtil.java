// Stand-in for the host platform: documents for fields that hold a Java reference.
package com.intellij.ui;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaCodeFragment;

public final class JavaReferenceEditorUtil {
  private JavaReferenceEditorUtil() {}

  public static Document createDocument(String text, Project project, boolean isClassesAccepted, JavaCodeFragment.VisibilityChecker checker) {
    // A plain document here, ignoring project and checker; the platform backs it with a Java code
    // fragment.
    return new DocumentImpl(text);
  }
}
