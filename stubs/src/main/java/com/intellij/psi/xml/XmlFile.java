// Stand-in for the host platform: a parsed XML file.
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile {
  /** The root tag, or null when the file is no well-formed XML. */
  XmlTag getRootTag();
}
