// Stand-in for the host platform: the HTTP proxy settings page; shown headless it prints its name.
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    System.out.println("settings: HTTP Proxy");
    // Always false here, unlike the platform, which returns true when the dialog is confirmed.
    return false;
  }
}
