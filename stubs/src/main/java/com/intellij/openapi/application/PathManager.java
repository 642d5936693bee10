// Stand-in for the host platform: the IDE's folders; the config folder comes from the setting `config.path`.
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {}

  public static Path getOriginalConfigDir() {
    String path = System.getProperty("config.path");
    return path != null ? Path.of(path) : Path.of(System.getProperty("java.io.tmpdir"), "ide-parts", "config");
  }

  /** The log folder: the setting `log.path`, else `log` beside the config folder. */
  public static Path getLogDir() {
    String path = System.getProperty("log.path");
    return path != null ? Path.of(path) : getOriginalConfigDir().resolveSibling("log");
  }
}
