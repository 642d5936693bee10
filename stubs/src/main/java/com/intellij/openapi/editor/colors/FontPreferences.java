// Stand-in for the host platform: the editor's font family, sub-families and size (the settings `editor.font`, `editor.font.size`).
package com.intellij.openapi.editor.colors;

public class FontPreferences {
  public String getFontFamily() { return System.getProperty("editor.font", "Monospaced"); }

  public String getRegularSubFamily() { return null; }

  public String getBoldSubFamily() { return null; }

  public float getSize2D(String fontFamily) { return Float.parseFloat(System.getProperty("editor.font.size", "13")); }
}
