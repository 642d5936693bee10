// Stand-in for the host platform: whether this start imported the settings of another installation (the setting `config.imported`).
package com.intellij.openapi.application;

public final class ConfigImportHelper {
  private ConfigImportHelper() {}

  public static boolean isConfigImported() { return Boolean.getBoolean("config.imported"); }
}
