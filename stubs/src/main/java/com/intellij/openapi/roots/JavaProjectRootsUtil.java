// Stand-in for the host platform: the source roots new classes may go to.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;

public final class JavaProjectRootsUtil {
  private JavaProjectRootsUtil() {}

  public static List<VirtualFile> getSuitableDestinationSourceRoots(Project project) {
    List<VirtualFile> result = new ArrayList<>();
    for (Module m : ModuleManager.getInstance(project).getModules()) {
      for (VirtualFile root : ((ModuleImpl) m).getSourceRoots(true)) {
        // Resource roots are told apart only by the folder name "resources" in this stub; the
        // platform goes by each root's type.
        if (!root.getName().equals("resources")) result.add(root);
      }
    }
    return result;
  }
}
