// Stand-in for the host platform: whether the new UI is on (the setting `ide.experimental.ui`).
package com.intellij.ui;

public final class ExperimentalUI {
  private ExperimentalUI() {}

  public static boolean isNewUI() { return Boolean.parseBoolean(System.getProperty("ide.experimental.ui", "true")); }
}
