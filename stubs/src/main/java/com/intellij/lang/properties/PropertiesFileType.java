// Stand-in for the host platform (properties plug-in): the type of .properties files.
package com.intellij.lang.properties;

import com.intellij.openapi.fileTypes.LanguageFileType;

public final class PropertiesFileType extends LanguageFileType {
  public static final PropertiesFileType INSTANCE = new PropertiesFileType();

  private PropertiesFileType() { super(PropertiesLanguage.INSTANCE); }

  @Override public String getName() { return "Properties"; }

  @Override public String getDefaultExtension() { return "properties"; }
}
