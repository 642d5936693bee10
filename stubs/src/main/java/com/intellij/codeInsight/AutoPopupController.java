// Stand-in for the host platform: opens the completion popup by itself; here it records the request.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

public class AutoPopupController {
  private int scheduled;

  public AutoPopupController(Project project) {}

  public static AutoPopupController getInstance(Project project) { return project.getService(AutoPopupController.class); }

  public void scheduleAutoPopup(Editor editor) { scheduled++; }

  /** How often a popup was asked for. */
  public int getScheduledCount() { return scheduled; }
}
