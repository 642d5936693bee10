// Stand-in for the host platform: helpers of DOM models.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlFile;

public final class DomUtil {
  private DomUtil() {}

  public static XmlFile getFile(DomElement element) { return element.getRoot().getFile(); }
}
