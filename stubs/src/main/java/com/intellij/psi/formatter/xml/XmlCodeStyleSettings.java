// Stand-in for the host platform: XML code style settings.
package com.intellij.psi.formatter.xml;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CustomCodeStyleSettings;

public class XmlCodeStyleSettings extends CustomCodeStyleSettings {
  public int XML_ATTRIBUTE_WRAP = 1;

  public XmlCodeStyleSettings(CodeStyleSettings container) { super("XmlCodeStyleSettings", container); }
}
