// Stand-in for the host platform: a language's part of the code style settings.
package com.intellij.psi.codeStyle;

public abstract class CustomCodeStyleSettings {
  protected CustomCodeStyleSettings(String tagName, CodeStyleSettings container) {}
}
