// Stand-in for the host platform: how a tree node looks (text, location, icon).
package com.intellij.ide.projectView;

import javax.swing.Icon;

public class PresentationData {
  private String presentableText;
  private String locationString;
  private Icon icon;

  public String getPresentableText() { return presentableText; }
  public void setPresentableText(String text) { presentableText = text; }
  public String getLocationString() { return locationString; }
  public void setLocationString(String location) { locationString = location; }
  public Icon getIcon(boolean open) { return icon; }
  public void setIcon(Icon icon) { this.icon = icon; }

  public Icon getIcon() { return icon; }
}
