// Stand-in for the host platform: a text field with path completion.
package com.intellij.openapi.fileChooser.ex;

import com.intellij.openapi.Disposable;
import java.util.Map;
import javax.swing.JTextField;

public class FileTextFieldImpl {
  protected boolean myAutopopup;
  private final JTextField field;
  private final FileLookup.Finder finder;

  /**
   * The filter and macro map are ignored in this stub; the platform uses them to narrow completion
   * variants and to expand macros in the typed path.
   */
  public FileTextFieldImpl(JTextField field, FileLookup.Finder finder, FileLookup.LookupFilter filter, Map<String, String> macroMap, Disposable parent) {
    this.field = field;
    this.finder = finder;
  }

  public JTextField getField() { return field; }

  /** Puts the chosen file into the field. */
  protected void setTextToFile(FileLookup.LookupFile file) { field.setText(file.getAbsolutePath()); }

  /** Completes the field's text to the file it names, when there is one. */
  public void complete() {
    FileLookup.LookupFile file = finder.find(field.getText());
    if (file != null) setTextToFile(file);
  }
}
