// Stand-in for the host platform: what the paste action does in a component.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface PasteProvider {
  void performPaste(DataContext dataContext);

  boolean isPasteEnabled(DataContext dataContext);
}
