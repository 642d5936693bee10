package com.intellij.persistence.model;

import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.helpers.PersistenceMappingsModelHelper;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A set of mappings: read from annotations (a JAM element) or from a mapping file (a DOM element).
 */
public interface PersistenceMappings {
  /**
   * Both the module and the containing file may be null, so callers must check them before use.
   */
  @Nullable Module getModule();

  @Nullable PsiFile getContainingFile();

  @NotNull PersistenceMappingsModelHelper getModelHelper();
}
