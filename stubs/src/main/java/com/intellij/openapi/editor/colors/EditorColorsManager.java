// Stand-in for the host platform: the colour schemes (one global scheme here).
package com.intellij.openapi.editor.colors;

import com.intellij.util.messages.Topic;

public class EditorColorsManager {
  public static final Topic<EditorColorsListener> TOPIC = new Topic<>("EditorColorsListener", EditorColorsListener.class);
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();
  private final EditorColorsScheme global = new EditorColorsScheme();

  public static EditorColorsManager getInstance() { return INSTANCE; }

  public EditorColorsScheme getGlobalScheme() { return global; }
}
