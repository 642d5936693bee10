// Stand-in for the host platform: the runtime's font-metrics access (measured through AWT here).
package com.jetbrains;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public final class JBR {
  private JBR() {}

  public interface FontMetricsAccessor {
    FontMetrics getMetrics(Font font, FontRenderContext context);

    float codePointWidth(FontMetrics metrics, int codePoint);
  }

  private static final FontMetricsAccessor ACCESSOR = new FontMetricsAccessor() {
    @Override public FontMetrics getMetrics(Font font, FontRenderContext context) {
      return new Canvas().getFontMetrics(font.deriveFont(font.getSize2D() * (float) context.getTransform().getScaleX()));
    }

    @Override public float codePointWidth(FontMetrics metrics, int codePoint) {
      return (float) metrics.getFont().getStringBounds(new String(Character.toChars(codePoint)), metrics.getFontRenderContext()).getWidth();
    }
  };

  public static FontMetricsAccessor getFontMetricsAccessor() { return ACCESSOR; }
}
