// Stand-in for the host platform: a project-level extension point, read from the plugin.xml registry.
package com.intellij.openapi.extensions;

import com.intellij.openapi.project.Project;
import java.util.List;

public final class ProjectExtensionPointName<T> {
  private final String name;

  public ProjectExtensionPointName(String name) { this.name = name; }

  public String getName() { return name; }

  /** The extensions made for the project (their classes may take the project in their constructor). */
  @SuppressWarnings("unchecked")
  public List<T> getExtensions(Project project) { return (List<T>) launcher.Plugins.get().projectExtensions(name, project); }
}
