package com.intellij.spring.boot.model;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Finds the Spring Boot configuration files of a module, an application service.
 */
public interface SpringBootConfigurationFileService {
  static @NotNull SpringBootConfigurationFileService getInstance() {
    // One instance for the whole application; the module is passed in on each call.
    return ApplicationManager.getApplication().getService(SpringBootConfigurationFileService.class);
  }

  /** The module's configuration files and the files they import, in the order Spring Boot reads them. */
  @NotNull List<VirtualFile> findConfigFilesWithImports(@NotNull Module module, boolean includeTests);

  boolean isApplicationConfigurationFile(@NotNull PsiFile file);
}
