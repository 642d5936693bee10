package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.spi.SpringBootImportsManager;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds what a module contributes as a Spring Boot starter.
 */
public final class SpringBootAutodetectedFilesetsSearcher {
  private SpringBootAutodetectedFilesetsSearcher() {
  }

  /** The first auto-configuration the module itself registers (imports files or spring.factories in its own folders), or null. */
  public static @Nullable PsiClass findAutoConfiguration(@NotNull Module module) {
    // getModuleScope(false) leaves out test sources and dependencies, so only what the module
    // registers in its own production folders counts.
    return ContainerUtil.getFirstItem(SpringBootImportsManager.getInstance().getAutoConfigurationClasses(module.getModuleScope(false), module));
  }
}
