// Stand-in for the host platform: receives text fragments of a presentation.
package com.intellij.ui;

public interface ColoredTextContainer {
  void append(String fragment, SimpleTextAttributes attributes);
}
