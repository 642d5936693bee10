package com.brabelio.ui;

import com.brabelio.client.core.ActivityTracker;
import com.valmetix.core.licensing.Descriptor;
import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows a product of the licensed-plugins list by name, greyed while it has no valid licence. */
final class PluginCellRenderer implements ListCellRenderer<Descriptor> {
  private final LicenseContext context;
  private final DefaultListCellRenderer label = new DefaultListCellRenderer();

  PluginCellRenderer(long key, LicenseContext context) { this.context = context; }

  Component getListCellRendererComponent(JList<? extends Descriptor> list, Descriptor value, long key, int index, boolean selected, boolean focused) {
    return getListCellRendererComponent(list, value, index, selected, focused);
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends Descriptor> list, Descriptor value, int index, boolean selected, boolean focused) {
    JLabel c = (JLabel) label.getListCellRendererComponent(list, value == null ? "" : value.getName(), index, selected, focused);
    ActivityTracker tracker = value == null ? null : context.getTracker(value);
    c.setEnabled(tracker == null || tracker.isActive());
    return c;
  }
}
