// Stand-in for the host platform: a size in UI units (scale 1 here).
package com.intellij.util.ui;

public class JBValue {
  private final float value;

  public JBValue(float value) { this.value = value; }

  public float getFloat() { return value; }

  public int get() { return Math.round(value); }
}
