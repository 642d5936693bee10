package com.z.z.v.login;

import com.intellij.openapi.ui.DialogWrapper;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes the dialog when its window is closed. */
final class WindowCloser extends WindowAdapter {
  private final DialogWrapper wrapper;

  WindowCloser(DialogWrapper wrapper) { this.wrapper = wrapper; }

  /**
   * Exit code 0 is DialogWrapper's OK code, so closing the window counts as OK.
   */
  @Override public void windowClosing(WindowEvent e) { wrapper.close(0); }
}
