// Stand-in for the host platform: common file chooser descriptors.
package com.intellij.openapi.fileChooser;

public final class FileChooserDescriptorFactory {
  private FileChooserDescriptorFactory() {}

  public static FileChooserDescriptor createSingleFileDescriptor(String extension) {
    return new FileChooserDescriptor(true, false, false, false, false, false).withExtensionFilter(extension);
  }

  public static FileChooserDescriptor createSingleFolderDescriptor() {
    return new FileChooserDescriptor(false, true, false, false, false, false);
  }
}
