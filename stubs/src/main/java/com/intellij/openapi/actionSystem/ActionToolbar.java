// Stand-in for the host platform: a toolbar of action buttons.
package com.intellij.openapi.actionSystem;

import java.awt.Component;
import java.awt.Dimension;
import javax.swing.SwingUtilities;

public interface ActionToolbar {
  Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new Dimension(22, 22);

  /** Asks the toolbar to update its actions' presentations. */
  void updateActionsAsync();

  /** The toolbar the component sits in, or null. */
  static ActionToolbar findToolbarBy(Component component) {
    Component c = component;
    while (c != null && !(c instanceof ActionToolbar)) c = c.getParent();
    return (ActionToolbar) c;
  }
}
