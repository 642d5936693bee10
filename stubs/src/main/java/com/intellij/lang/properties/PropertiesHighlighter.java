// Stand-in for the host platform (properties plug-in): the colours of .properties files.
package com.intellij.lang.properties;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public class PropertiesHighlighter {
  public enum PropertiesComponent {
    PROPERTY_KEY("PROPERTIES.KEY"), PROPERTY_VALUE("PROPERTIES.VALUE"), PROPERTY_COMMENT("PROPERTIES.LINE_COMMENT");

    private final TextAttributesKey key;

    PropertiesComponent(String externalName) { key = TextAttributesKey.createTextAttributesKey(externalName); }

    public TextAttributesKey getTextAttributesKey() { return key; }
  }
}
