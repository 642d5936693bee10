// Stand-in for the host platform: the macros path fields expand ($PROJECT_DIR$ and the like; none here).
package com.intellij.openapi.fileChooser.impl;

import java.util.Map;

public final class FileChooserFactoryImpl {
  private FileChooserFactoryImpl() {}

  public static Map<String, String> getMacroMap() { return Map.of(); }
}
