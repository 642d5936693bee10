// Stand-in for the host platform: a holder of services (the application or a project).
package com.intellij.openapi.components;

public interface ComponentManager {
  <T> T getService(Class<T> serviceClass);
}
