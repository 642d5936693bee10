// Stand-in for the host platform: a text field with a "..." button that opens a chooser.
package com.intellij.openapi.ui;

import com.intellij.ui.TextAccessor;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends ComponentWithBrowseButton<JTextField> implements TextAccessor {
  public TextFieldWithBrowseButton() { super(new JTextField(), null); }

  public JTextField getTextField() { return getChildComponent(); }

  @Override public String getText() { return getTextField().getText(); }

  @Override public void setText(String text) { getTextField().setText(text); }

  public void addBrowseFolderListener(TextBrowseFolderListener listener) {
    listener.setOwnerComponent(this);
    addActionListener(listener);
  }
}
