// Stand-in for the host platform: UI helpers the licensing client asks for messages.
package com.intellij.ide.ui;

public class IdeUiService {
  private static final IdeUiService INSTANCE = new IdeUiService();

  public static IdeUiService getInstance() { return INSTANCE; }

  /** A hint for network errors that macOS firewall settings cause; none on other systems. */
  public String getMacOsNetworkSolutionMessage(Throwable error, boolean html) { return null; }
}
