// Stand-in for the host platform: a tool window.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface ToolWindow {
  String getId();

  JComponent getComponent();

  default void show() {}

  default void activate(Runnable runnable) { if (runnable != null) runnable.run(); }

  default com.intellij.ui.content.ContentManager getContentManager() { return index -> null; }
}
