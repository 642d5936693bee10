// Stand-in for the host platform (properties plug-in): a .properties file parsed into properties.
package com.intellij.lang.properties.psi.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.lang.properties.parsing.PropertiesParserDefinition;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiTreeUtil;
import java.util.ArrayList;
import java.util.List;

public class PropertiesFileImpl extends PsiFileBase implements PropertiesFile {
  public PropertiesFileImpl(PsiManager manager, VirtualFile file) {
    super(new FileViewProvider(manager, file), PropertiesLanguage.INSTANCE, PropertiesParserDefinition.INSTANCE);
  }

  @Override
  public List<IProperty> getProperties() {
    List<IProperty> result = new ArrayList<>();
    for (PropertyImpl p : PsiTreeUtil.findChildrenOfType(this, PropertyImpl.class)) if (p.getKeyNode() != null) result.add(p);
    return result;
  }

  @Override
  public IProperty findPropertyByKey(String key) {
    for (IProperty p : getProperties()) if (key.equals(p.getKey())) return p;
    return null;
  }

  @Override
  public IProperty addProperty(String key, String value) {
    String text = getText();
    String prefix = text.isEmpty() || text.endsWith("\n") ? "" : "\n";
    replaceText(text.length(), text.length(), prefix + PropertyImpl.escapeKey(key) + "=" + value + "\n");
    return findPropertyByKey(key);
  }

  @Override
  public IProperty addPropertyAfter(String key, String value, IProperty anchor) {
    int end = anchor.getPsiElement().getTextRange().getEndOffset();
    replaceText(end, end, "\n" + PropertyImpl.escapeKey(key) + "=" + value);
    return findPropertyByKey(key);
  }
}
