// Stand-in for the host platform: a holder of services (the application, a project or a module).
package com.intellij.openapi.components;

import com.intellij.openapi.util.UserDataHolder;

public interface ComponentManager extends UserDataHolder {
  <T> T getService(Class<T> serviceClass);
}
