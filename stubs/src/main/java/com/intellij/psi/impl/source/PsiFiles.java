// Stand-in for the host platform: makes the parsed file for a virtual file, by its extension.
package com.intellij.psi.impl.source;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.javaparser.PsiJavaFileImpl;

/** One line per kind of file: a stand-in for another language adds its line here. */
public final class PsiFiles {
  private PsiFiles() {}

  public static PsiFileImpl create(PsiManager manager, VirtualFile file) {
    String extension = file.getExtension() == null ? "" : file.getExtension();
    if (extension.equals("java")) return new PsiJavaFileImpl(manager, file);
    if (file.getFileType() == com.intellij.lang.properties.PropertiesFileType.INSTANCE) return new com.intellij.lang.properties.psi.impl.PropertiesFileImpl(manager, file);
    if (extension.equals("xml")) return new com.intellij.psi.impl.source.xml.XmlFileImpl(manager, file);
    if (extension.equals("yml") || extension.equals("yaml")) return new org.jetbrains.yaml.psi.impl.YAMLFileImpl(manager, file);
    PsiFileImpl byParser = com.intellij.extapi.psi.PsiFileBase.createByParserDefinition(manager, file);
    if (byParser != null) return byParser;
    return new PsiPlainTextFileImpl(manager, file);
  }
}
