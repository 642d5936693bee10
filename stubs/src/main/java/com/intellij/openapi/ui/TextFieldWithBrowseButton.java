// Stand-in for the host platform: a text field with a button that opens a file chooser (the button does nothing headless).
package com.intellij.openapi.ui;

import com.intellij.ui.components.JBTextField;
import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextFieldWithBrowseButton extends JPanel {
  private final JBTextField textField = new JBTextField();

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    add(new JButton("..."), BorderLayout.EAST);
  }

  public JTextField getTextField() { return textField; }

  public String getText() { return textField.getText(); }

  public void setText(String text) { textField.setText(text); }
}
