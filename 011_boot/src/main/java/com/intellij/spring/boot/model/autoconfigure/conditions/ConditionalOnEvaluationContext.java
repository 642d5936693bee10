package com.intellij.spring.boot.model.autoconfigure.conditions;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What conditions are evaluated against: the configuration class, its module, the active profiles and the configuration files.
 */
public interface ConditionalOnEvaluationContext {
  /**
   * The class whose conditions are being evaluated.
   */
  @NotNull PsiClass getSourceElement();

  @NotNull Module getModule();

  /** The active profiles, or null when they are not known. */
  @Nullable Set<String> getActiveProfiles();

  /**
   * Never null; an empty list means there are no configuration files to read.
   */
  @NotNull List<VirtualFile> getConfigurationFiles();
}
