// Stand-in for the host platform: the running application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.UserDataHolder;

public interface Application extends ComponentManager, UserDataHolder {
  void invokeLater(Runnable runnable);

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();
}
