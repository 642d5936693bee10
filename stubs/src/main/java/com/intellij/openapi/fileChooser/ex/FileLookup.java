// Stand-in for the host platform: path completion in file text fields.
package com.intellij.openapi.fileChooser.ex;

public interface FileLookup {
  interface LookupFile {
    String getName();

    String getAbsolutePath();

    boolean isDirectory();
  }

  interface Finder {
    LookupFile find(String path);
  }

  interface LookupFilter {
    boolean isAccepted(LookupFile file);
  }
}
