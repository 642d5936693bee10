// Stand-in for the host platform: the Java SDK type.
package com.intellij.openapi.projectRoots;

public class JavaSdk {
  private static final JavaSdk INSTANCE = new JavaSdk();

  public static JavaSdk getInstance() { return INSTANCE; }

  public String getName() { return "JavaSDK"; }
}
