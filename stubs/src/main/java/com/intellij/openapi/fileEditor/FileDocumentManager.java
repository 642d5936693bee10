// Stand-in for the host platform: the documents of files (one per file, made from its text on first request).
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerImpl;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class FileDocumentManager {
  private static final Key<Document> DOCUMENT = Key.create("FileDocumentManager.document");

  public static FileDocumentManager getInstance() { return FileDocumentManagerImpl.INSTANCE; }

  public Document getDocument(VirtualFile file) {
    Document document = file.getUserData(DOCUMENT);
    if (document == null && !file.isDirectory()) {
      try {
        // Always decodes as UTF-8 in this stub; the platform reads the text in the file's own
        // charset.
        document = new DocumentImpl(new String(file.contentsToByteArray(), StandardCharsets.UTF_8));
      } catch (IOException e) {
        return null;
      }
      file.putUserData(DOCUMENT, document);
    }
    return document;
  }

  /** Whether the file's document changed since the file was last saved: their stamps differ. */
  public boolean isFileModified(VirtualFile file) {
    Document document = file.getUserData(DOCUMENT);
    return document != null && document.getModificationStamp() != file.getModificationStamp();
  }
}
