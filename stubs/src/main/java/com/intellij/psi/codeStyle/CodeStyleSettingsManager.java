// Stand-in for the host platform: keeps and clones code style settings.
package com.intellij.psi.codeStyle;

public class CodeStyleSettingsManager {
  private static final CodeStyleSettingsManager INSTANCE = new CodeStyleSettingsManager();

  public static CodeStyleSettingsManager getInstance() { return INSTANCE; }

  public CodeStyleSettings cloneSettings(CodeStyleSettings settings) { return settings.clone(); }
}
