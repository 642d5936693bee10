package com.intellij.spring.boot.model.autoconfigure.conditions;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A context for evaluating the conditions of a configuration class; the configuration files are found when first asked for. A
 * context made for a nested evaluation knows its parent.
 */
public class ConditionalOnEvaluationContextBase implements ConditionalOnEvaluationContext {
  private final PsiClass mySourceElement;
  private final Module myModule;
  private final Set<String> myActiveProfiles;
  private final NotNullLazyValue<List<VirtualFile>> myConfigurationFiles;
  private final ConditionalOnEvaluationContext myParent;

  public ConditionalOnEvaluationContextBase(@NotNull PsiClass sourceElement,
                                            @NotNull Module module,
                                            @Nullable Set<String> activeProfiles,
                                            @NotNull NotNullLazyValue<List<VirtualFile>> configurationFiles,
                                            @Nullable ConditionalOnEvaluationContext parent) {
    mySourceElement = sourceElement;
    myModule = module;
    myActiveProfiles = activeProfiles;
    myConfigurationFiles = configurationFiles;
    // Only the active profiles are inherited from the parent; module, class and files are always
    // this context's own.
    myParent = parent;
  }

  @Override
  public @NotNull PsiClass getSourceElement() {
    return mySourceElement;
  }

  @Override
  public @NotNull Module getModule() {
    return myModule;
  }

  @Override
  public @Nullable Set<String> getActiveProfiles() {
    // Own profiles win, even an empty set. Only null falls back to the parent, and null is
    // returned when neither knows them.
    return myActiveProfiles != null || myParent == null ? myActiveProfiles : myParent.getActiveProfiles();
  }

  @Override
  public @NotNull List<VirtualFile> getConfigurationFiles() {
    // The lazy value is computed on the first call, so files are only looked up for conditions
    // that need them.
    return myConfigurationFiles.getValue();
  }

  public @Nullable ConditionalOnEvaluationContext getParent() {
    return myParent;
  }
}
