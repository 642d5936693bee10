// Stand-in for the host platform: an XML tag.
package com.intellij.psi.xml;

public interface XmlTag extends XmlElement {
  String getName();

  String getNamespace();

  XmlTag getParentTag();

  XmlTag[] getSubTags();

  XmlTag addSubTag(XmlTag subTag, boolean first);
}
