// Stand-in for the host platform (Spring plug-in): whether Spring is on a module's class path (its @Configuration class is found).
package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.spring.model.utils.SpringCommonUtils;

public final class SpringLibraryUtil {
  private static final String MARKER = "org.springframework.context.annotation.Configuration";

  private SpringLibraryUtil() {}

  public static boolean hasSpringLibrary(Module module) { return module != null && SpringCommonUtils.findLibraryClass(module, MARKER) != null; }

  public static boolean hasSpringLibrary(Project project) {
    for (Module m : ModuleManager.getInstance(project).getModules()) if (hasSpringLibrary(m)) return true;
    return false;
  }
}
