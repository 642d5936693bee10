package com.intellij.spring.boot.model;

import org.jetbrains.annotations.NotNull;

/**
 * A location a configuration file imports, as written (with its "optional:", "classpath:" or "file:" prefix), and the index of
 * the document that imports it.
 */
public final class SpringBootConfigImportStatement {
  private final String myFilePointerText;
  private final int myDocumentId;

  public SpringBootConfigImportStatement(@NotNull String filePointerText, int documentId) {
    myFilePointerText = filePointerText;
    myDocumentId = documentId;
  }

  public @NotNull String getFilePointerText() {
    return myFilePointerText;
  }

  public int getDocumentId() {
    return myDocumentId;
  }

  public boolean isOptional() {
    return myFilePointerText.startsWith("optional:");
  }

  /** The location without its optional and classpath/file prefixes. */
  public @NotNull String getPath() {
    String path = isOptional() ? myFilePointerText.substring("optional:".length()) : myFilePointerText;
    if (path.startsWith("classpath:")) path = path.substring("classpath:".length());
    else if (path.startsWith("file:")) path = path.substring("file:".length());
    // A leading slash is dropped so the path resolves against a root:
    // "optional:classpath:/config/a.yml" gives "config/a.yml".
    return path.startsWith("/") ? path.substring(1) : path;
  }

  public boolean isClasspath() {
    // "optional:classpath:x" counts as classpath; "file:x" and a bare "x" do not.
    return myFilePointerText.replace("optional:", "").startsWith("classpath:");
  }

  @Override
  public String toString() {
    return myFilePointerText + " (document " + myDocumentId + ")";
  }
}
