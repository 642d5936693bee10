// Stand-in for the host platform: a DOM-model view of an XML tag.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlTag;

public interface DomElement {
  XmlTag getXmlTag();

  /** Makes this element a copy of another. */
  default void copyFrom(DomElement other) {}
}
