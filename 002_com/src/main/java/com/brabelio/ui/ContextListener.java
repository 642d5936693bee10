package com.brabelio.ui;

/** Repaints the licensed-plugins panel when a product's licence changes. */
final class ContextListener implements Runnable {
  private final PluginListPanel panel;
  private final LicenseContext context;

  ContextListener(PluginListPanel panel, LicenseContext context) {
    this.panel = panel;
    this.context = context;
  }

  @Override
  public void run() {
    panel.revalidate();
    panel.repaint();
  }
}
