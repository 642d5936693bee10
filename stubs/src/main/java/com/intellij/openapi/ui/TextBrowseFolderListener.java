// Stand-in for the host platform: opens a file chooser for a text field and writes the chosen file back.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TextBrowseFolderListener implements ActionListener {
  private final FileChooserDescriptor descriptor;
  private final Project project;
  private TextFieldWithBrowseButton owner;

  public TextBrowseFolderListener(FileChooserDescriptor descriptor, Project project) {
    this.descriptor = descriptor;
    this.project = project;
  }

  void setOwnerComponent(TextFieldWithBrowseButton owner) { this.owner = owner; }

  protected VirtualFile getInitialFile() {
    String text = owner == null ? "" : owner.getText();
    return text.isEmpty() ? null : LocalFileSystem.getInstance().findFileByPath(text);
  }

  protected String chosenFileToResultingText(VirtualFile chosenFile) { return chosenFile.getPath(); }

  protected void onFileChosen(VirtualFile chosenFile) {
    if (owner != null) owner.setText(chosenFileToResultingText(chosenFile));
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    VirtualFile chosen = FileChooser.chooseFile(descriptor, project, getInitialFile());
    if (chosen != null) onFileChosen(chosen);
  }
}
