// Stand-in for the host platform: shakes a dialog window to point at an error (does nothing here).
package com.intellij.openapi.ui;

import java.awt.Window;

public final class DialogEarthquakeShaker {
  private DialogEarthquakeShaker() {}

  public static void shake(Window window) {}
}
