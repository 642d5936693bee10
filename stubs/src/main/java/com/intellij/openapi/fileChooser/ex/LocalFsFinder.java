// Stand-in for the host platform: finds local files for path completion.
package com.intellij.openapi.fileChooser.ex;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import java.io.File;
import java.nio.file.Path;

public class LocalFsFinder implements FileLookup.Finder {
  private Path baseDir;

  public LocalFsFinder withBaseDir(Path baseDir) {
    this.baseDir = baseDir;
    return this;
  }

  @Override
  public FileLookup.LookupFile find(String path) {
    File file = baseDir != null ? baseDir.resolve(path).toFile() : new File(path);
    if (!file.exists()) return null;
    return new FileLookup.LookupFile() {
      @Override public String getName() { return file.getName(); }
      @Override public String getAbsolutePath() { return file.getAbsolutePath(); }
      @Override public boolean isDirectory() { return file.isDirectory(); }
    };
  }

  /** Accepts the files the descriptor accepts. */
  public static class FileChooserFilter implements FileLookup.LookupFilter {
    public FileChooserFilter(FileChooserDescriptor descriptor, boolean showHidden) {}

    /**
     * Accepts every file in this stub, ignoring the descriptor and showHidden; the platform's
     * filter applies the descriptor and hides hidden files unless asked.
     */
    @Override public boolean isAccepted(FileLookup.LookupFile file) { return true; }
  }
}
