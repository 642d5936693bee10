// Stand-in for the host platform: finds files by name.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.indexing.ProjectFiles;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FilenameIndex {
  private FilenameIndex() {}

  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    for (VirtualFile file : ProjectFiles.all(scope.getProject())) if (file.getName().equals(name) && scope.contains(file)) result.add(file);
    return result;
  }
}
