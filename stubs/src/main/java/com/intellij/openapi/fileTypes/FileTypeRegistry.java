// Stand-in for the host platform: file types by extension (Java here; other file types register themselves).
package com.intellij.openapi.fileTypes;

import com.intellij.ide.highlighter.JavaFileType;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileTypeRegistry {
  private static final FileTypeRegistry INSTANCE = new FileTypeRegistry();
  private final Map<String, FileType> byExtension = new ConcurrentHashMap<>();

  private final java.util.List<com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile> byFile = new java.util.concurrent.CopyOnWriteArrayList<>();
  private volatile boolean pluginTypesRead;

  protected FileTypeRegistry() {
    register(JavaFileType.INSTANCE, "java");
    register(com.intellij.lang.properties.PropertiesFileType.INSTANCE, "properties");
  }

  /** Registers the file types of the plug-ins (extension fileType: the implementation class or its field, and its extensions). */
  private void readPluginTypes() {
    if (pluginTypesRead) return;
    synchronized (this) {
      if (pluginTypesRead) return;
      pluginTypesRead = true;
      for (launcher.Plugins.Extension e : launcher.Plugins.get().extensionElements("com.intellij.fileType")) {
        if (e.attributes().get("implementationClass") == null) continue;
        FileType type = pluginType(e.attributes().get("implementationClass"), e.attributes().get("fieldName"));
        if (type instanceof com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile byVirtualFile) byFile.add(byVirtualFile);
        String extensions = e.attributes().get("extensions");
        if (extensions != null) register(type, extensions.split(";"));
      }
    }
  }

  private static FileType pluginType(String className, String fieldName) {
    try {
      if (fieldName == null) return (FileType) launcher.Plugins.instantiate(className, null);
      return (FileType) Class.forName(className).getField(fieldName).get(null);
    } catch (ReflectiveOperationException ex) {
      throw new IllegalStateException("cannot load file type " + className + ": " + ex, ex);
    }
  }

  /** The type of a file: a type that recognises the file itself first, else the one of its extension. */
  public FileType getFileTypeByFile(VirtualFile file) {
    readPluginTypes();
    for (com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile type : byFile) if (type.isMyFileType(file)) return type;
    return getFileTypeByFileName(file.getName());
  }

  public static FileTypeRegistry getInstance() { return INSTANCE; }

  /** Makes files with these extensions of the given type. */
  public void register(FileType type, String... extensions) { for (String e : extensions) byExtension.put(e, type); }

  public FileType getFileTypeByExtension(String extension) {
    readPluginTypes();
    // An unknown extension gives plain text in this stub, unlike the platform, which gives the
    // unknown file type.
    return byExtension.getOrDefault(extension, FileTypes.PLAIN_TEXT);
  }

  public FileType getFileTypeByFileName(String fileName) {
    int dot = fileName.lastIndexOf('.');
    // A name without a dot is plain text here; the platform also matches whole file names, such as
    // ones without an extension.
    return dot < 0 ? FileTypes.PLAIN_TEXT : getFileTypeByExtension(fileName.substring(dot + 1));
  }

  public LanguageFileType findFileTypeByLanguage(com.intellij.lang.Language language) {
    readPluginTypes();
    for (FileType type : byFile) if (type instanceof LanguageFileType l && l.getLanguage() == language) return l;
    if (language == PlainTextLanguage.INSTANCE) return FileTypes.PLAIN_TEXT;
    for (FileType type : byExtension.values()) if (type instanceof LanguageFileType l && l.getLanguage() == language) return l;
    return null;
  }

  public boolean isFileOfType(VirtualFile file, FileType type) { return file.getFileType() == type; }
}
