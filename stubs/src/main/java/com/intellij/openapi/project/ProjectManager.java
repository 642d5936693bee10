// Stand-in for the host platform: the projects open in frames (the launcher opens none in a frame).
package com.intellij.openapi.project;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  public static ProjectManager getInstance() { return INSTANCE; }

  public Project[] getOpenProjects() { return new Project[0]; }
}
