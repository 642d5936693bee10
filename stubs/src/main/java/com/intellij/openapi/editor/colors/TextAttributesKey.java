// Stand-in for the host platform: the name of a text colour and style.
package com.intellij.openapi.editor.colors;

public final class TextAttributesKey {
  private final String externalName;

  private TextAttributesKey(String externalName) { this.externalName = externalName; }

  /**
   * A new key on each call; the platform gives one key per name.
   */
  public static TextAttributesKey createTextAttributesKey(String externalName) { return new TextAttributesKey(externalName); }

  public String getExternalName() { return externalName; }

  @Override public String toString() { return externalName; }
}
