// Stand-in for the host platform: one tab of a tool window.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface Content {
  JComponent getComponent();
}
