// Stand-in for the host platform: an editable combo box over a document.
package com.intellij.ui;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class EditorComboBox extends JComboBox<Object> {
  private final Document document;
  private final Project project;

  public EditorComboBox(Document document, Project project, FileType fileType) {
    super(new DefaultComboBoxModel<>());
    this.document = document;
    this.project = project;
    setEditable(true);
  }

  public Document getDocument() { return document; }

  public Project getProject() { return project; }

  public String getText() { return document.getText(); }

  public void setText(String text) { com.intellij.openapi.application.WriteAction.run(() -> document.setText(text == null ? "" : text)); }

  public void setHistory(String[] history) {
    DefaultComboBoxModel<Object> model = (DefaultComboBoxModel<Object>) getModel();
    model.removeAllElements();
    for (String item : history) model.addElement(item);
    // like the editor of the combo box: the selected (first) item shows in the document
    if (getSelectedItem() != null && document.getText().isEmpty()) setText(getSelectedItem().toString());
  }

  public void prependItem(String item) {
    ((DefaultComboBoxModel<Object>) getModel()).insertElementAt(item, 0);
    setSelectedIndex(0);
    setText(item);
  }
}
