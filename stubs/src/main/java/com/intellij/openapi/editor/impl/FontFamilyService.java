// Stand-in for the host platform: fonts by family and sub-family (the JDK's fonts; sub-families are not told apart).
package com.intellij.openapi.editor.impl;

import java.awt.Font;

public final class FontFamilyService {
  private FontFamilyService() {}

  public static Font getFont(String family, String regularSubFamily, String boldSubFamily, int style, float size) {
    return new Font(family, style, 1).deriveFont(size);
  }
}
