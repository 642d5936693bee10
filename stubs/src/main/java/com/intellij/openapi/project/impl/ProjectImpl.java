// Stand-in for the host platform: a project opened on one folder, with its own services.
package com.intellij.openapi.project.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;
import launcher.Plugins;

public class ProjectImpl extends UserDataHolderBase implements Project {
  private final Path baseDir;
  private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

  public ProjectImpl(Path baseDir) { this.baseDir = baseDir.toAbsolutePath().normalize(); }

  @Override public String getName() { return baseDir.getFileName() == null ? "project" : baseDir.getFileName().toString(); }

  @Override public String getBasePath() { return baseDir.toString().replace('\\', '/'); }

  @Override public boolean isDisposed() { return false; }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(services.computeIfAbsent(serviceClass, c -> Plugins.get().createService(c, this)));
  }

  @Override public String toString() { return "Project(" + getName() + ")"; }
}
