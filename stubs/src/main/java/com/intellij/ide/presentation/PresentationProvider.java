// Stand-in for the host platform: the name, type name and icon an object is shown with.
package com.intellij.ide.presentation;

import javax.swing.Icon;

public abstract class PresentationProvider<T> {
  public String getName(T t) { return null; }

  public String getTypeName(T t) { return null; }

  public Icon getIcon(T t) { return null; }
}
