package com.intellij.spring.boot.application;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Finds Spring Boot application classes, an application service.
 */
public interface SpringBootApplicationService {
  static @NotNull SpringBootApplicationService getInstance() {
    // One instance for the whole application, not per project, so an implementation cannot keep
    // state for a single project.
    return ApplicationManager.getApplication().getService(SpringBootApplicationService.class);
  }

  /** True for a launchable class that carries @EnableAutoConfiguration, directly or through its annotations. */
  boolean isSpringApplication(@NotNull PsiClass psiClass);

  /** The module's application classes, found through the auto-configuration annotation model. */
  List<PsiClass> getSpringApplications(Module module);
}
