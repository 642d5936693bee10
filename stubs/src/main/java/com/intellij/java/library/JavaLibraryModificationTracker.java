// Stand-in for the host platform: moves when the project's Java libraries change (the stand-in's projects have none).
package com.intellij.java.library;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SimpleModificationTracker;

public final class JavaLibraryModificationTracker extends SimpleModificationTracker {
  public JavaLibraryModificationTracker(Project project) {}

  public static JavaLibraryModificationTracker getInstance(Project project) { return project.getService(JavaLibraryModificationTracker.class); }
}
