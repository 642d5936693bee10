// Stand-in for the host platform: saves settings and documents and refreshes files; listeners hear each step before it runs.
package com.intellij.ide;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

public class SaveAndSyncHandler {
  private static final SaveAndSyncHandler INSTANCE = new SaveAndSyncHandler();

  public static SaveAndSyncHandler getInstance() { return INSTANCE; }

  /** What to save: the settings of a project (or the application's when null), all of them or the changed ones. */
  public static final class SaveTask {
    private final Project project;
    private final boolean forceSavingAllSettings;

    public SaveTask(Project project, boolean forceSavingAllSettings) {
      this.project = project;
      this.forceSavingAllSettings = forceSavingAllSettings;
    }

    public Project getProject() { return project; }

    public boolean getForceSavingAllSettings() { return forceSavingAllSettings; }
  }

  /**
   * Only notifies listeners: this stub saves and refreshes nothing, unlike the platform.
   */
  public void scheduleSave(SaveTask task, boolean forceExecuteImmediately) {
    ApplicationManager.getApplication().getMessageBus().syncPublisher(SaveAndSyncHandlerListener.TOPIC).beforeSave(task, forceExecuteImmediately);
  }

  public void refreshOpenFiles() {
    ApplicationManager.getApplication().getMessageBus().syncPublisher(SaveAndSyncHandlerListener.TOPIC).beforeRefresh();
  }
}
