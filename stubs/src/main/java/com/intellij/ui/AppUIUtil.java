// Stand-in for the host platform: the application's icon (none here).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import javax.swing.Icon;

public final class AppUIUtil {
  public static Icon loadApplicationIcon(ScaleContext context, int size) { return null; }
}
