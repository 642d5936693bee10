// Stand-in for the host platform: a tag of an XML file (names without namespace prefixes).
package com.intellij.psi.xml;


public interface XmlTag extends XmlElement {
  XmlTag[] EMPTY = new XmlTag[0];

  String getName();

  String getAttributeValue(String name);

  XmlTag[] getSubTags();

  XmlTag[] findSubTags(String name);

  default XmlTag findFirstSubTag(String name) {
    XmlTag[] tags = findSubTags(name);
    return tags.length == 0 ? null : tags[0];
  }

  default String getSubTagText(String name) {
    XmlTag tag = findFirstSubTag(name);
    return tag == null ? null : tag.getValue().getTrimmedText();
  }

  XmlTagValue getValue();

  /** The namespace URI (the stand-in reads names without namespaces: the xmlns attribute of the tag or its parents). */
  default String getNamespace() {
    // Only a plain xmlns counts here, while the platform also resolves prefixed namespaces.
    for (XmlTag tag = this; tag != null; tag = tag.getParentTag()) {
      String ns = tag.getAttributeValue("xmlns");
      if (ns != null) return ns;
    }
    return "";
  }

  default XmlTag getParentTag() { return getParent() instanceof XmlTag parent ? parent : null; }

  default XmlTag addSubTag(XmlTag subTag, boolean first) { throw new UnsupportedOperationException("XML tags are read-only in the stand-in"); }
}
