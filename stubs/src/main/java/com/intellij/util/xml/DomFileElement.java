// Stand-in for the host platform: the DOM model of one XML file.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlFile;

public interface DomFileElement<T extends DomElement> extends DomElement {
  XmlFile getFile();

  T getRootElement();
}
