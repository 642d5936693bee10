// Stand-in for the host platform: an extension that contributes a group of file templates.
package com.intellij.ide.fileTemplates;

public interface FileTemplateGroupDescriptorFactory {
  FileTemplateGroupDescriptor getFileTemplatesDescriptor();
}
