// Stand-in for the host platform: a tag of an XML file (names without namespace prefixes).
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlTag extends PsiElement {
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
}
