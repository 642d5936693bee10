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

  /**
   * Always false in this stub; the platform's project reports true once it has been disposed.
   */
  @Override public boolean isDisposed() { return false; }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    Object service = services.get(serviceClass);
    if (service == null) {
      // made outside the map's lock, so a service may ask for other services while it is made
      Object made = Plugins.get().createService(serviceClass, this);
      if (made == null) return null;
      service = services.putIfAbsent(serviceClass, made);
      if (service == null) service = made;
    }
    return serviceClass.cast(service);
  }

  @Override public String toString() { return "Project(" + getName() + ")"; }
}
