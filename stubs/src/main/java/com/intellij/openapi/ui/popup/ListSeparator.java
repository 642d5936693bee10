// Stand-in for the host platform: a separator line in a popup list, with an optional text.
package com.intellij.openapi.ui.popup;

public class ListSeparator {
  private final String text;

  public ListSeparator() { this(""); }

  public ListSeparator(String text) { this.text = text; }

  public String getText() { return text; }
}
