// Stand-in for the host platform: the content and source roots of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {
  private final ModuleImpl module;

  private ModuleRootManager(ModuleImpl module) { this.module = module; }

  public static ModuleRootManager getInstance(Module module) { return new ModuleRootManager((ModuleImpl) module); }

  public Module getModule() { return module; }

  public VirtualFile[] getContentRoots() { return module.getContentRoot() == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[] {module.getContentRoot()}; }

  public VirtualFile[] getSourceRoots() { return getSourceRoots(true); }

  public VirtualFile[] getSourceRoots(boolean includingTests) { return module.getSourceRoots(includingTests).toArray(VirtualFile.EMPTY_ARRAY); }
}
