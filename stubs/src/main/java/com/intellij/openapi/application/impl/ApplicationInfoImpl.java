// Stand-in for the host platform: the product's name and version.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() { return INSTANCE; }

  public String getFullApplicationName() { return System.getProperty("idea.product.name", "IDE") + " " + getVersionName(); }

  /** The build date; {@code idea.build.time} (ISO date) sets it, else today. */
  public java.util.Calendar getBuildTime() {
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    String date = System.getProperty("idea.build.time");
    if (date != null) calendar.setTime(java.util.Date.from(java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneOffset.UTC).toInstant()));
    return calendar;
  }

  public String getVersionName() { return System.getProperty("idea.product.version", "1.0"); }
}
