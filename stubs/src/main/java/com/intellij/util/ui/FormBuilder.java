// Stand-in for the host platform: builds a two-column form of labelled components.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {
  private final JPanel panel = new JPanel(new GridBagLayout());
  private int row;

  public static FormBuilder createFormBuilder() { return new FormBuilder(); }

  public FormBuilder addLabeledComponent(String labelText, JComponent component) {
    JLabel label = new JLabel(labelText);
    label.setLabelFor(component);
    panel.add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 8), 0, 0));
    panel.add(component, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    row++;
    return this;
  }

  public FormBuilder addComponent(JComponent component) {
    panel.add(component, new GridBagConstraints(0, row++, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    return this;
  }

  public JPanel getPanel() { return panel; }
}
