// Stand-in for the host platform: the colour schemes.
package com.intellij.openapi.editor.colors;

public class EditorColorsManager {
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();
  private final EditorColorsScheme global = new EditorColorsScheme();

  public static EditorColorsManager getInstance() { return INSTANCE; }

  public EditorColorsScheme getGlobalScheme() { return global; }
}
