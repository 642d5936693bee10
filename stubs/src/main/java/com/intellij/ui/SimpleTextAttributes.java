// Stand-in for the host platform: the style of a text fragment.
package com.intellij.ui;

public class SimpleTextAttributes {
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes();
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes();
  public static final SimpleTextAttributes REGULAR_BOLD_ATTRIBUTES = new SimpleTextAttributes();
}
