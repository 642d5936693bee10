package com.intellij.spring.boot.application.metadata.additional;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.NotNull;

/**
 * Moves whenever an additional configuration metadata file of the project is added, removed or changed.
 */
public final class SpringBootAdditionalConfigModificationTracker implements ModificationTracker {
  private final Project myProject;

  public SpringBootAdditionalConfigModificationTracker(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull SpringBootAdditionalConfigModificationTracker getInstance(@NotNull Project project) {
    return project.getService(SpringBootAdditionalConfigModificationTracker.class);
  }

  @Override
  public long getModificationCount() {
    long count = 0;
    // Only files in project content count, so metadata inside library jars never moves this count.
    for (VirtualFile file : FilenameIndex.getVirtualFilesByName(SpringBootAdditionalConfigUtils.ADDITIONAL_METADATA_FILE_NAME,
                                                                GlobalSearchScope.projectScope(myProject))) {
      // Folds stamp and path hash in file order: with two files, (s1 + h1) * 31 + s2 + h2. Long
      // overflow just wraps. The path term makes an added or removed file change the sum too.
      count = count * 31 + file.getModificationStamp() + file.getPath().hashCode();
    }
    return count;
  }
}
