// Stand-in for the host platform (properties plug-in): the .properties language.
package com.intellij.lang.properties;

import com.intellij.lang.Language;

public final class PropertiesLanguage extends Language {
  public static final PropertiesLanguage INSTANCE = new PropertiesLanguage();

  private PropertiesLanguage() { super("Properties"); }
}
