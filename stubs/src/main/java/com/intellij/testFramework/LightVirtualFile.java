// Stand-in for the host platform: a virtual file held in memory only.
package com.intellij.testFramework;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import java.nio.charset.StandardCharsets;

public class LightVirtualFile extends VirtualFile {
  private final String name;
  private final FileType fileType;
  private CharSequence content;
  private long stamp;

  public LightVirtualFile() { this(""); }

  public LightVirtualFile(String name) { this(name, ""); }

  public LightVirtualFile(String name, CharSequence content) { this(name, (FileType) null, content); }

  public LightVirtualFile(String name, FileType fileType, CharSequence content) {
    this.name = name;
    this.fileType = fileType;
    this.content = content;
  }

  public LightVirtualFile(String name, com.intellij.lang.Language language, CharSequence content) {
    this(name, com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().findFileTypeByLanguage(language), content);
    this.language = language;
  }

  private com.intellij.lang.Language language;

  /** The language the file was made for, when it was made for one. */
  public com.intellij.lang.Language getLanguage() { return language; }

  public CharSequence getContent() { return content; }

  public void setContent(Object requestor, CharSequence content, boolean fireEvent) {
    this.content = content;
    stamp++;
  }

  @Override public String getName() { return name; }

  @Override public String getPath() { return "/" + name; }

  @Override public String getUrl() { return "mock://" + getPath(); }

  @Override public boolean isDirectory() { return false; }

  @Override public boolean exists() { return true; }

  @Override public boolean isInLocalFileSystem() { return false; }

  @Override public VirtualFile getParent() { return null; }

  @Override public VirtualFile[] getChildren() { return EMPTY_ARRAY; }

  @Override public FileType getFileType() { return fileType != null ? fileType : super.getFileType(); }

  @Override public byte[] contentsToByteArray() { return content.toString().getBytes(StandardCharsets.UTF_8); }

  @Override public void setBinaryContent(byte[] bytes) { setContent(null, new String(bytes, StandardCharsets.UTF_8), true); }

  @Override public long getLength() { return content.length(); }

  @Override public long getTimeStamp() { return stamp; }

  @Override public long getModificationStamp() { return stamp; }
}
