package com.brabelio.ui;

import com.valmetix.core.licensing.Descriptor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import javax.swing.JList;

/** Shows the name of the product under the mouse as the list's tool tip. */
final class MouseMotionHandler extends MouseMotionAdapter {
  private final PluginListPanel panel;
  private final JList<?> list;
  private final PluginListModel model;

  MouseMotionHandler(PluginListPanel panel, JList<?> list, PluginListModel model) {
    this.panel = panel;
    this.list = list;
    this.model = model;
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    int index = list.locationToIndex(e.getPoint());
    Descriptor d = index < 0 || index >= model.getSize() ? null : model.getElementAt(index);
    list.setToolTipText(d == null ? null : d.getName());
  }
}
