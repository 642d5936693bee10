// Stand-in for the host platform: an action's presentation (text, enabled, visible).
package com.intellij.openapi.actionSystem;

public class Presentation {
  private String text;
  private boolean enabled = true;
  private boolean visible = true;

  public Presentation() {}

  public Presentation(String text) { this.text = text; }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  public Presentation clone() {
    Presentation copy = new Presentation(text);
    copy.enabled = enabled;
    copy.visible = visible;
    copy.description = description;
    copy.icon = icon;
    return copy;
  }

  private String description;
  private javax.swing.Icon icon;

  private boolean popupGroup;

  public boolean isPopupGroup() { return popupGroup; }
  public void setPopupGroup(boolean popupGroup) { this.popupGroup = popupGroup; }

  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public javax.swing.Icon getIcon() { return icon; }
  public void setIcon(javax.swing.Icon icon) { this.icon = icon; }
}
