// Stand-in for the host platform: the application's icon (none here).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import javax.swing.Icon;

public final class AppUIUtil {
  public static Icon loadApplicationIcon(ScaleContext context, int size) { return null; }

  public static void invokeOnEdt(Runnable runnable) { com.intellij.util.ui.UIUtil.invokeLaterIfNeeded(runnable); }

  /** The fractional-metrics hint the UI paints text with. */
  public static Object getAdjustedFractionalMetricsValue() { return java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF; }
}
