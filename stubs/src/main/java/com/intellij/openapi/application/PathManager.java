// Stand-in for the host platform: the IDE's folders; the config folder comes from the setting `config.path`.
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {}

  public static Path getOriginalConfigDir() {
    String path = System.getProperty("config.path");
    return path != null ? Path.of(path) : Path.of(System.getProperty("java.io.tmpdir"), "ide-parts", "config");
  }
}
