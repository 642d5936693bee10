package com.brabelio.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on a licence page makes it the focused part of the licensed-plugins panel. */
final class PanelListener extends MouseAdapter {
  private final PluginListPanel panel;

  PanelListener(PluginListPanel panel) { this.panel = panel; }

  @Override public void mouseClicked(MouseEvent e) { panel.requestFocusInWindow(); }
}
