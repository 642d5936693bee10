// Stand-in for the host platform: the project's code style.
package com.intellij.application.options;

import com.intellij.openapi.project.Project;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public final class CodeStyle {
  private static final CodeStyleSettings DEFAULT = new CodeStyleSettings();

  private CodeStyle() {}

  public static CodeStyleSettings getSettings(Project project) { return DEFAULT; }

  /**
   * Does not apply the given settings, unlike the platform.
   */
  public static void runWithLocalSettings(Project project, CodeStyleSettings settings, Runnable runnable) { runnable.run(); }
}
