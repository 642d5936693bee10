// Stand-in for the host platform: an XML file (no XML file kind is parsed here).
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile, XmlElement {
  XmlDocument getDocument();

  default XmlTag getRootTag() { return getDocument() == null ? null : getDocument().getRootTag(); }
}
