// Stand-in for the host platform: a tag of an XML file, made from the JDK's DOM element.
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTagValue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTagImpl extends UserDataHolderBase implements XmlTag {
  private final PsiElement parent;
  private final Element element;
  private final XmlTagImpl[] subTags;
  private volatile boolean valid = true;

  XmlTagImpl(PsiElement parent, Element element) {
    this.parent = parent;
    this.element = element;
    List<XmlTagImpl> tags = new ArrayList<>();
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element e) tags.add(new XmlTagImpl(this, e));
    subTags = tags.toArray(new XmlTagImpl[0]);
  }

  void invalidate() {
    valid = false;
    for (XmlTagImpl tag : subTags) tag.invalidate();
  }

  @Override public String getName() { return element.getLocalName() != null ? element.getLocalName() : element.getTagName(); }

  @Override public String getAttributeValue(String name) { return element.hasAttribute(name) ? element.getAttribute(name) : null; }

  @Override public XmlTag[] getSubTags() { return subTags.clone(); }

  @Override public XmlTag[] findSubTags(String name) { return Arrays.stream(subTags).filter(t -> t.getName().equals(name)).toArray(XmlTag[]::new); }

  @Override public XmlTagValue getValue() { return element::getTextContent; }

  @Override public PsiElement[] getChildren() { return subTags.clone(); }

  @Override public Project getProject() { return parent.getProject(); }

  @Override public PsiElement getParent() { return parent; }

  @Override public PsiFile getContainingFile() { return parent.getContainingFile(); }

  /**
   * Only the character data of this tag and its subtags. The platform gives the tag's source text,
   * markup included.
   */
  @Override public String getText() { return element.getTextContent(); }

  /**
   * Always null here. The platform gives the tag's range in the file.
   */
  @Override public TextRange getTextRange() { return null; }

  @Override public boolean isValid() { return valid && parent.isValid(); }

  @Override public String toString() { return "XmlTag:" + getName(); }
}
