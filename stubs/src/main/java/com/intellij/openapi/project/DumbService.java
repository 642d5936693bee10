// Stand-in for the host platform: indexing state of a project (never indexing here: always smart).
package com.intellij.openapi.project;

import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.ThrowableComputable;

public class DumbService {
  public DumbService(Project project) {}

  public static DumbService getInstance(Project project) { return project.getService(DumbService.class); }

  public static boolean isDumb(Project project) { return getInstance(project).isDumb(); }

  public boolean isDumb() { return false; }

  public ModificationTracker getModificationTracker() { return ModificationTracker.NEVER_CHANGED; }

  public <T, E extends Throwable> T computeWithAlternativeResolveEnabled(ThrowableComputable<T, E> action) throws E { return action.compute(); }
}
