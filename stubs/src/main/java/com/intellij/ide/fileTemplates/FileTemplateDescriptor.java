// Stand-in for the host platform: one file template of a group.
package com.intellij.ide.fileTemplates;

import javax.swing.Icon;

public class FileTemplateDescriptor {
  private final String fileName;
  private final Icon icon;

  public FileTemplateDescriptor(String fileName) { this(fileName, null); }

  public FileTemplateDescriptor(String fileName, Icon icon) {
    this.fileName = fileName;
    this.icon = icon;
  }

  public String getFileName() { return fileName; }

  public Icon getIcon() { return icon; }

  public String getDisplayName() { return fileName; }
}
