// Stand-in for the host platform: the XML file type (XML is plain text here).
package com.intellij.ide.highlighter;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;

public final class XmlFileType extends LanguageFileType {
  public static final Language XML = new Language("XML") {};
  public static final XmlFileType INSTANCE = new XmlFileType();

  private XmlFileType() { super(XML); }

  @Override public String getName() { return "XML"; }

  @Override public String getDefaultExtension() { return "xml"; }
}
