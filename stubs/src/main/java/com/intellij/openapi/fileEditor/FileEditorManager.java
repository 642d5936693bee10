// Stand-in for the host platform: the open editors; opening a file prints its name and text.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileEditorManager {
  private final List<VirtualFile> openFiles = new ArrayList<>();

  public FileEditorManager(Project project) {}

  public static FileEditorManager getInstance(Project project) { return project.getService(FileEditorManager.class); }

  public List<Object> openEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
    VirtualFile file = descriptor.getFile();
    // Adds the file again on every open, so getOpenFiles can list it twice; the platform keeps one
    // editor per file and reuses it.
    openFiles.add(file);
    String text;
    try {
      text = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      text = "<cannot read: " + e + ">";
    }
    System.out.println("editor: " + file.getName());
    System.out.println(text);
    return List.of();
  }

  public VirtualFile[] getOpenFiles() { return openFiles.toArray(VirtualFile.EMPTY_ARRAY); }

  public FileEditor getSelectedEditor() { return null; }

  public VirtualFile[] getSelectedFiles() { return VirtualFile.EMPTY_ARRAY; }

  public interface FileEditor {
    VirtualFile getFile();
  }
}
