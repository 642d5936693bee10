// Stand-in for the host platform: a queue that merges updates; here each queued update runs at once.
package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import javax.swing.JComponent;

public class MergingUpdateQueue implements Disposable {
  private final String name;

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent) {
    this.name = name;
  }

  public void queue(Update update) { update.run(); }

  public void cancelAllUpdates() {}

  @Override public void dispose() {}
}
