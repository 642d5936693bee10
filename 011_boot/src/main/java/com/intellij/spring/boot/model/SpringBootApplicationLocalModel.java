package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.LocalAnnotationModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The model of a Spring Boot application class, with the module's active profiles.
 */
public class SpringBootApplicationLocalModel extends LocalAnnotationModel {
  /**
   * Adds no behaviour of its own to LocalAnnotationModel; the profiles are passed on as given.
   */
  public SpringBootApplicationLocalModel(@NotNull PsiClass application, @NotNull Module module, @NotNull Set<String> activeProfiles) {
    super(application, module, activeProfiles);
  }
}
