// Stand-in for the host platform: the project registry; the default project lives in the config folder.
package com.intellij.openapi.project;

import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.project.impl.ProjectImpl;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();
  private volatile Project defaultProject;

  public static ProjectManager getInstance() { return INSTANCE; }

  public Project getDefaultProject() {
    if (defaultProject == null) {
      synchronized (this) {
        if (defaultProject == null) defaultProject = new ProjectImpl(PathManager.getOriginalConfigDir());
      }
    }
    return defaultProject;
  }
}
