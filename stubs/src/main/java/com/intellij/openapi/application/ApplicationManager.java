// Stand-in for the host platform: access to the running application.
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationImpl;

public class ApplicationManager {
  private static final Application APPLICATION = new ApplicationImpl();

  public static Application getApplication() { return APPLICATION; }
}
