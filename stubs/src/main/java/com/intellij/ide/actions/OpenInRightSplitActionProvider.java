// Stand-in for the host platform: opens the selection of a view in the right editor split.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;

public abstract class OpenInRightSplitActionProvider {
  public static final DataKey<OpenInRightSplitActionProvider> DATA_KEY = DataKey.create("OpenInRightSplitActionProvider");

  public abstract boolean canOpenInRightSplit(AnActionEvent e);

  public abstract boolean openInRightSplit(AnActionEvent e);
}
