// Stand-in for the host platform: the text inside a tag.
package com.intellij.psi.xml;

public interface XmlTagValue {
  String getText();

  default String getTrimmedText() { return getText().trim(); }
}
