// Stand-in for the host platform: the standard file types.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JavaFileType;

public final class StdFileTypes {
  public static final LanguageFileType JAVA = JavaFileType.INSTANCE;

  private StdFileTypes() {}
}
