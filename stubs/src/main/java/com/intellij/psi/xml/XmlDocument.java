// Stand-in for the host platform: the document of an XML file.
package com.intellij.psi.xml;

public interface XmlDocument extends XmlElement {
  XmlTag getRootTag();
}
