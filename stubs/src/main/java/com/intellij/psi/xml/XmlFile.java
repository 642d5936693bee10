// Stand-in for the host platform: a parsed XML file.
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile, XmlElement {
  /** The root tag, or null when the file is no well-formed XML. */
  XmlTag getRootTag();

  /** The document: its element methods answer for the root tag. */
  default XmlDocument getDocument() {
    XmlTag root = getRootTag();
    if (root == null) return null;
    // Each call gives a new document object here.
    return (XmlDocument) java.lang.reflect.Proxy.newProxyInstance(XmlDocument.class.getClassLoader(), new Class<?>[] {XmlDocument.class},
        (proxy, method, args) -> method.getName().equals("getRootTag") ? root : method.invoke(root, args));
  }
}
