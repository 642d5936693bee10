// Stand-in for the host platform: a colour scheme with its editor font.
package com.intellij.openapi.editor.colors;

public interface EditorColorsScheme {
  FontPreferences getFontPreferences();
}
