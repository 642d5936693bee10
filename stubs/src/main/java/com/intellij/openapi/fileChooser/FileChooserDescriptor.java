// Stand-in for the host platform: what a file chooser may choose.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFile;
import java.util.ArrayList;
import java.util.List;

public class FileChooserDescriptor {
  private final boolean chooseFiles;
  private final boolean chooseFolders;
  private final List<VirtualFile> roots = new ArrayList<>();
  private boolean forcedToUseIdeaFileChooser;
  private String extension;

  /**
   * The jar and multiple-choice flags are ignored in this stub.
   */
  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
                               boolean chooseJarContents, boolean chooseMultiple) {
    this.chooseFiles = chooseFiles;
    this.chooseFolders = chooseFolders;
  }

  public FileChooserDescriptor withRoots(VirtualFile... roots) { this.roots.addAll(List.of(roots)); return this; }

  public FileChooserDescriptor withRoots(List<? extends VirtualFile> roots) { this.roots.addAll(roots); return this; }

  /**
   * Ignored in this stub.
   */
  public FileChooserDescriptor withShowHiddenFiles(boolean show) { return this; }

  public FileChooserDescriptor withTreeRootVisible(boolean visible) { return this; }

  public FileChooserDescriptor withExtensionFilter(String extension) { this.extension = extension; return this; }

  public List<VirtualFile> getRoots() { return roots; }

  public boolean isChooseFiles() { return chooseFiles; }

  public boolean isChooseFolders() { return chooseFolders; }

  public boolean isForcedToUseIdeaFileChooser() { return forcedToUseIdeaFileChooser; }

  public void setForcedToUseIdeaFileChooser(boolean value) { forcedToUseIdeaFileChooser = value; }

  /** Whether a file may be chosen. */
  public boolean isFileSelectable(VirtualFile file) {
    if (file == null) return false;
    if (file.isDirectory()) return chooseFolders;
    return chooseFiles && (extension == null || file.getName().endsWith("." + extension));
  }
}
