// Stand-in for the host platform: the document manager; the modified mark of a file's editors follows its saved state.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

public class FileDocumentManagerImpl extends FileDocumentManager {
  public static final FileDocumentManagerImpl INSTANCE = new FileDocumentManagerImpl();
  /** The modified mark the file's editor tabs show. */
  public static final Key<Boolean> MODIFIED = Key.create("FileDocumentManagerImpl.modified");

  public static void updateModifiedProperty(VirtualFile file) {
    boolean modified = INSTANCE.isFileModified(file);
    file.putUserData(MODIFIED, modified);
    System.out.println("editor tabs of " + file.getName() + ": modified=" + modified);
  }
}
