// Stand-in for the host platform: the tracker of library changes (libraries are read once, so it never moves).
package com.intellij.java.library;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

public final class JavaLibraryModificationTracker {
  private JavaLibraryModificationTracker() {}

  public static ModificationTracker getInstance(Project project) { return ModificationTracker.NEVER_CHANGED; }
}
