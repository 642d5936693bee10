// Stand-in for the host platform: the count of changes to parsed code, moved whenever a file is re-parsed, added or removed.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiModificationTrackerImpl;

public interface PsiModificationTracker extends ModificationTracker {
  /** The tracker of all changes to parsed code, to use as a cached value's dependency. */
  PsiModificationTracker MODIFICATION_COUNT = PsiModificationTrackerImpl::count;

  static PsiModificationTracker getInstance(Project project) { return PsiManager.getInstance(project).getModificationTracker(); }
}
