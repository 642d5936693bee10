// Stand-in for the host platform: file types by extension (Java here; other file types register themselves).
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileTypeRegistry {
  private static final FileTypeRegistry INSTANCE = new FileTypeRegistry();
  private final Map<String, FileType> byExtension = new ConcurrentHashMap<>();

  protected FileTypeRegistry() { register(JavaFileType.INSTANCE, "java"); }

  public static FileTypeRegistry getInstance() { return INSTANCE; }

  /** Makes files with these extensions of the given type. */
  public void register(FileType type, String... extensions) { for (String e : extensions) byExtension.put(e, type); }

  public FileType getFileTypeByExtension(String extension) { return byExtension.getOrDefault(extension, FileTypes.PLAIN_TEXT); }

  public FileType getFileTypeByFileName(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? FileTypes.PLAIN_TEXT : getFileTypeByExtension(fileName.substring(dot + 1));
  }

  public LanguageFileType findFileTypeByLanguage(com.intellij.lang.Language language) {
    if (language == PlainTextLanguage.INSTANCE) return FileTypes.PLAIN_TEXT;
    for (FileType type : byExtension.values()) if (type instanceof LanguageFileType l && l.getLanguage() == language) return l;
    return null;
  }

  public boolean isFileOfType(VirtualFile file, FileType type) { return file.getFileType() == type; }
}
