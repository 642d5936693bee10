// Stand-in for the host platform: registers providers of semantic elements (extension semContributor).
package com.intellij.semantic;

import com.intellij.openapi.project.Project;

public abstract class SemContributor {
  protected boolean isAvailable(Project project) { return true; }

  public abstract void registerSemProviders(SemRegistrar registrar, Project project);
}
