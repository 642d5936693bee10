// Stand-in for the host platform: an element of a model read from an XML file (DOM).
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlTag;

public interface DomElement {
  DomFileElement<?> getRoot();

  XmlTag getXmlTag();

  /** Makes this element a copy of another. */
  default void copyFrom(DomElement other) {}
}
