// Stand-in for the host platform: the Java source file type.
package com.intellij.ide.highlighter;

import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;

public final class JavaFileType extends LanguageFileType {
  public static final JavaFileType INSTANCE = new JavaFileType();
  public static final String DEFAULT_EXTENSION = "java";

  private JavaFileType() { super(JavaLanguage.INSTANCE); }

  @Override public String getName() { return "JAVA"; }

  @Override public String getDefaultExtension() { return DEFAULT_EXTENSION; }
}
