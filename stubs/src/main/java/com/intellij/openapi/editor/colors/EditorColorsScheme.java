// Stand-in for the host platform: a colour scheme with its editor font; each key gets a colour made from its name.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;
import java.awt.Color;

public class EditorColorsScheme {
  private final FontPreferences fontPreferences = new FontPreferences();

  public TextAttributes getAttributes(TextAttributesKey key) { return new TextAttributes(new Color(key.getExternalName().hashCode() & 0xFFFFFF)); }

  public FontPreferences getFontPreferences() { return fontPreferences; }
}
