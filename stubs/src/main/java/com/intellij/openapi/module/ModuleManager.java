// Stand-in for the host platform: the modules of a project (one, on the opened folder).
package com.intellij.openapi.module;

import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.project.Project;
import java.nio.file.Path;

public class ModuleManager {
  private final Module[] modules;

  public ModuleManager(Project project) { modules = new Module[] {new ModuleImpl(project, Path.of(project.getBasePath()))}; }

  public static ModuleManager getInstance(Project project) { return project.getService(ModuleManager.class); }

  public Module[] getModules() { return modules.clone(); }

  public Module findModuleByName(String name) {
    for (Module m : modules) if (m.getName().equals(name)) return m;
    return null;
  }
}
