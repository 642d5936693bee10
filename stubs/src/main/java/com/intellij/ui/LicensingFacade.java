// Stand-in for the host platform: what the IDE publishes about its licence; nothing is licensed here.
package com.intellij.ui;

public class LicensingFacade {
  public String getLicensedToMessage() { return null; }
}
