// Stand-in for the host platform: a component with a text.
package com.intellij.ui;

public interface TextAccessor {
  void setText(String text);

  String getText();
}
