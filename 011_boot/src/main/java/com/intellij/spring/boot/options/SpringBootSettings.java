package com.intellij.spring.boot.options;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

/**
 * The Spring Boot settings, a project service.
 */
public abstract class SpringBootSettings implements Disposable {
  public static SpringBootSettings getInstance(Project project) {
    // A project service, so each project keeps its own setting.
    return project.getService(SpringBootSettings.class);
  }

  public abstract boolean isAutoCreateRunConfiguration();

  public abstract void setAutoCreateRunConfiguration(boolean value);
}
