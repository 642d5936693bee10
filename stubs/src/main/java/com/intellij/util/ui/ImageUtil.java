// Stand-in for the host platform: image helpers.
package com.intellij.util.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public final class ImageUtil {
  public static void applyQualityRenderingHints(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }
}
