// Stand-in for the host platform: Swing helpers; builds read-only HTML panes.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public final class SwingHelper {
  public static class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
