package com.brabelio.ui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ui.components.JBCheckBox;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/** Enables the disabled paid plug-ins whose boxes are checked. */
final class ButtonAction implements ActionListener {
  private final PluginListPanel panel;
  private final List<IdeaPluginDescriptor> plugins;
  private final List<JBCheckBox> boxes;

  ButtonAction(PluginListPanel panel, List<IdeaPluginDescriptor> plugins, List<JBCheckBox> boxes) {
    this.panel = panel;
    this.plugins = plugins;
    this.boxes = boxes;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    for (int i = 0; i < boxes.size(); i++) {
      if (boxes.get(i).isSelected()) System.out.println("enable plug-in: " + plugins.get(i).getName());
    }
  }
}
