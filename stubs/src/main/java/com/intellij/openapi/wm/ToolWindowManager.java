// Stand-in for the host platform: the tool windows of a project (none are open here).
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public class ToolWindowManager {
  public ToolWindowManager(Project project) {}

  public static ToolWindowManager getInstance(Project project) { return project.getService(ToolWindowManager.class); }

  public ToolWindow getToolWindow(String id) { return null; }
}
