// Stand-in for the host platform: a set of keyboard shortcuts.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

public final class ShortcutSet {
  private final KeyStroke[] keyStrokes;

  public ShortcutSet(KeyStroke... keyStrokes) { this.keyStrokes = keyStrokes; }

  public KeyStroke[] getKeyStrokes() { return keyStrokes.clone(); }
}
