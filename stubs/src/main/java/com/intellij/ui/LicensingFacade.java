// Stand-in for the host platform: the licence state handed to plug-ins; here it holds no licence.
package com.intellij.ui;

public class LicensingFacade {
  private final String licensedTo;

  public LicensingFacade(String licensedTo) { this.licensedTo = licensedTo; }

  public String toJson() {
    return licensedTo == null ? "{}" : "{\"licensedTo\":\"" + licensedTo.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
  }
}
