// Stand-in for the host platform: one registry value (the system property of its key); listeners hear changes made through setValue.
package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryValue {
  private final String key;
  private final List<RegistryValueListener> listeners = new CopyOnWriteArrayList<>();

  RegistryValue(String key) { this.key = key; }

  public String getKey() { return key; }

  public String asString() { return System.getProperty(key); }

  public boolean asBoolean() { return Boolean.parseBoolean(asString()); }

  public int asInteger() {
    String value = asString();
    return value == null ? 0 : Integer.parseInt(value.trim());
  }

  /** An RGB colour written as six hex digits (with or without '#'), else the default. */
  public Color asColor(Color defaultValue) {
    String value = asString();
    if (value == null) return defaultValue;
    try {
      return new Color(Integer.parseInt(value.trim().replace("#", ""), 16));
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public void setValue(String value) {
    System.setProperty(key, value);
    for (RegistryValueListener l : listeners) l.afterValueChanged(this);
  }

  public void addListener(RegistryValueListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }
}
