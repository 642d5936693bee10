// Stand-in for the host platform: the file types every host knows.
package com.intellij.openapi.fileTypes;

public interface FileTypes {
  LanguageFileType PLAIN_TEXT = new LanguageFileType(PlainTextLanguage.INSTANCE) {
    @Override public String getName() { return "PLAIN_TEXT"; }

    @Override public String getDefaultExtension() { return "txt"; }
  };
}
