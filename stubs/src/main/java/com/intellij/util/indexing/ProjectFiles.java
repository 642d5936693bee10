// Stand-in for the host platform: every file an index or a file search looks at: the modules' folders and their libraries.
package com.intellij.util.indexing;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ProjectFiles {
  private static final Set<String> SKIPPED = Set.of("target", "build", "out", "node_modules");

  private ProjectFiles() {}

  public static List<VirtualFile> all(Project project) {
    List<VirtualFile> result = new ArrayList<>();
    for (Module m : ModuleManager.getInstance(project).getModules()) {
      ModuleImpl module = (ModuleImpl) m;
      if (module.getContentRoot() != null) walk(module.getContentRoot(), result);
      for (VirtualFile root : module.getLibraryRoots()) walk(root, result);
    }
    return result;
  }

  private static void walk(VirtualFile dir, List<VirtualFile> out) {
    for (VirtualFile child : dir.getChildren()) {
      if (child.isDirectory()) {
        if (!child.getName().startsWith(".") && !SKIPPED.contains(child.getName())) walk(child, out);
      } else {
        out.add(child);
      }
    }
  }
}
