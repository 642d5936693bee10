package com.intellij.spring.boot.options;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;

/**
 * The Spring Boot settings, an application service.
 */
public abstract class SpringBootSettings implements Disposable {
  public static SpringBootSettings getInstance() {
    return ApplicationManager.getApplication().getService(SpringBootSettings.class);
  }

  public abstract boolean isAutoCreateRunConfiguration();

  public abstract void setAutoCreateRunConfiguration(boolean value);
}
