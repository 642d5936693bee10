// Stand-in for the host platform: a named group of file templates.
package com.intellij.ide.fileTemplates;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;

public class FileTemplateGroupDescriptor extends FileTemplateDescriptor {
  private final String title;
  private final List<FileTemplateDescriptor> templates = new ArrayList<>();

  public FileTemplateGroupDescriptor(String title, Icon icon, FileTemplateDescriptor... templates) {
    super(title, icon);
    this.title = title;
    this.templates.addAll(List.of(templates));
  }

  public String getTitle() { return title; }

  public FileTemplateDescriptor[] getTemplates() { return templates.toArray(new FileTemplateDescriptor[0]); }

  public void addTemplate(FileTemplateDescriptor descriptor) { templates.add(descriptor); }
}
