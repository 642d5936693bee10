// Stand-in for the host platform: an XML file read with the JDK's XML parser into a tree of tags.
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;

public class XmlFileImpl extends PsiFileImpl implements XmlFile {
  private XmlTagImpl rootTag;

  public XmlFileImpl(PsiManager manager, VirtualFile file) { super(manager, file); }

  @Override
  protected void reparse(String text, boolean first) {
    if (rootTag != null) rootTag.invalidate();
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      rootTag = new XmlTagImpl(this, factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement());
    } catch (Exception e) {
      // Malformed text leaves no root tag here. The platform's XML tree keeps a root tag despite
      // errors.
      rootTag = null;
    }
  }

  @Override
  public XmlTag getRootTag() {
    ensureUpToDate();
    return rootTag;
  }

  @Override public PsiElement[] getChildren() { return getRootTag() == null ? PsiElement.EMPTY_ARRAY : new PsiElement[] {rootTag}; }
}
