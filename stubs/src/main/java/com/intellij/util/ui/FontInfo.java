// Stand-in for the host platform: facts about fonts.
package com.intellij.util.ui;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public final class FontInfo {
  private FontInfo() {}

  /** Whether 'i' and 'm' have the same advance. */
  public static boolean isMonospaced(Font font) {
    FontRenderContext frc = new FontRenderContext(null, false, false);
    return font.getStringBounds("i", frc).getWidth() == font.getStringBounds("m", frc).getWidth();
  }
}
