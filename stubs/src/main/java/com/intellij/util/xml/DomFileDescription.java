// Stand-in for the host platform: the kind of XML file a DOM model is read from, registered as the extension
// com.intellij.dom.fileMetaData. The host builds model elements from interfaces; the stand-in asks the description to.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

public abstract class DomFileDescription<T extends DomElement> {
  private final Class<T> rootElementClass;
  private final String rootTagName;

  protected DomFileDescription(Class<T> rootElementClass, String rootTagName) {
    this.rootElementClass = rootElementClass;
    this.rootTagName = rootTagName;
  }

  public Class<T> getRootElementClass() { return rootElementClass; }

  public String getRootTagName() { return rootTagName; }

  public boolean isMyFile(XmlFile file) { return file.getRootTag() != null && rootTagName.equals(file.getRootTag().getName()); }

  /** The model of the root tag, its root being the given file element. */
  public abstract T createRootElement(DomFileElement<T> fileElement, XmlTag rootTag);
}
