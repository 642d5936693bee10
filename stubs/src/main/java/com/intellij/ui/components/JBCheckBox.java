// Stand-in for the host platform: a check box that can show an icon beside its text.
package com.intellij.ui.components;

import javax.swing.Icon;
import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
  private Icon textIcon;

  public JBCheckBox(String text) { super(text); }

  public void setTextIcon(Icon icon) { textIcon = icon; }

  public Icon getTextIcon() { return textIcon; }
}
