// Stand-in for the host platform: an action's presentation (text, enabled, visible).
package com.intellij.openapi.actionSystem;

public class Presentation {
  private String text;
  private boolean enabled = true;
  private boolean visible = true;
  private javax.swing.Icon icon;
  private final java.util.Map<Object, Object> clientProperties = new java.util.concurrent.ConcurrentHashMap<>();
  private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);

  public Presentation() {}

  public Presentation(String text) { this.text = text; }

  public String getText() { return text; }
  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changes.firePropertyChange("text", old, text);
  }
  public boolean isEnabled() { return enabled; }
  /**
   * Fires no property change, unlike the platform, which tells listeners; the same holds for
   * visible and description.
   */
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  public javax.swing.Icon getIcon() { return icon; }
  public void setIcon(javax.swing.Icon icon) {
    javax.swing.Icon old = this.icon;
    this.icon = icon;
    changes.firePropertyChange("icon", old, icon);
  }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(com.intellij.openapi.util.Key<T> key) { return (T) clientProperties.get(key); }

  /** Sets a client property; listeners hear it under the key's name. */
  public <T> void putClientProperty(com.intellij.openapi.util.Key<T> key, T value) {
    Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }

  public Presentation clone() {
    Presentation copy = new Presentation(text);
    copy.copyFrom(this);
    return copy;
  }

  public void copyFrom(Presentation other) {
    text = other.text;
    enabled = other.enabled;
    visible = other.visible;
    description = other.description;
    icon = other.icon;
  }

  private String description;

  private boolean popupGroup;

  public boolean isPopupGroup() { return popupGroup; }
  public void setPopupGroup(boolean popupGroup) { this.popupGroup = popupGroup; }

  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
}
