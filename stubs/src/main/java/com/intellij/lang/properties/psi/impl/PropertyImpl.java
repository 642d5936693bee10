// Stand-in for the host platform: a property of a .properties file; its children are the key, then the value.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.properties.psi.Property;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.RangeElement;

public class PropertyImpl extends RangeElement implements Property {
  private final String key;
  private final String value;

  PropertyImpl(PsiFileImpl file, Generation generation, int start, int end, String key, String value) {
    super(file, generation, start, end);
    this.key = key;
    this.value = value;
  }

  @Override public String getKey() { return key; }

  @Override public String getValue() { return value; }

  @Override public String toString() { return "Property:" + key; }
}
