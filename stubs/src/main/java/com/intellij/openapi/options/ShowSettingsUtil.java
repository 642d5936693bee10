// Stand-in for the host platform: opens the settings (prints which page).
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;

public class ShowSettingsUtil {
  private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() { return INSTANCE; }

  public void showSettingsDialog(Project project, String nameToSelect) { System.out.println("settings: " + nameToSelect); }
}
