// Stand-in for the host platform: the product's name and version.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() { return INSTANCE; }

  public String getFullApplicationName() { return System.getProperty("idea.product.name", "IDE") + " " + getVersionName(); }

  public String getVersionName() { return System.getProperty("idea.product.version", "1.0"); }
}
