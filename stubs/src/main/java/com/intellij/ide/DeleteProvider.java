// Stand-in for the host platform: deletes what a view has selected.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.DataContext;

public interface DeleteProvider {
  void deleteElement(DataContext dataContext);

  boolean canDeleteElement(DataContext dataContext);

  default ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }
}
