// Stand-in for the host platform: a module of a project (here one per opened folder).
package com.intellij.openapi.module;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public interface Module extends ComponentManager {
  Module[] EMPTY_ARRAY = new Module[0];

  String getName();

  Project getProject();

  boolean isDisposed();

  GlobalSearchScope getModuleScope();

  GlobalSearchScope getModuleScope(boolean includeTests);

  GlobalSearchScope getModuleWithDependenciesScope();

  GlobalSearchScope getModuleRuntimeScope(boolean includeTests);

  GlobalSearchScope getModuleContentScope();

  /** The module's file (none here: modules are folders). */
  default com.intellij.openapi.vfs.VirtualFile getModuleFile() { return null; }
}
