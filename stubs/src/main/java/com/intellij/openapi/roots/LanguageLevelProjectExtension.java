// Stand-in for the host platform: the project's Java language level (that of the running JDK, unless set).
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.pom.java.LanguageLevel;

public class LanguageLevelProjectExtension {
  private LanguageLevel languageLevel = LanguageLevel.HIGHEST;

  public LanguageLevelProjectExtension(Project project) {}

  public static LanguageLevelProjectExtension getInstance(Project project) { return project.getService(LanguageLevelProjectExtension.class); }

  public LanguageLevel getLanguageLevel() { return languageLevel; }

  public void setLanguageLevel(LanguageLevel level) { languageLevel = level; }
}
