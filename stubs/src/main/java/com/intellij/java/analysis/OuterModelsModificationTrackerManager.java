// Stand-in for the host platform: the tracker of changes outside Java code that models depend on (any change here).
package com.intellij.java.analysis;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.util.PsiModificationTracker;

public final class OuterModelsModificationTrackerManager {
  private OuterModelsModificationTrackerManager() {}

  public static ModificationTracker getTracker(Project project) { return PsiModificationTracker.MODIFICATION_COUNT; }
}
