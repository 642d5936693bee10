// Stand-in for the host platform: the icons of model elements (no icon providers are registered here: none is found).
package com.intellij.util.xml;

import javax.swing.Icon;

public final class ElementPresentationManager {
  private ElementPresentationManager() {}

  public static Icon getIcon(Object element) { return null; }
}
