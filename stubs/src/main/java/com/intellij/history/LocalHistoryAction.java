// Stand-in for the host platform: a recorded local-history action.
package com.intellij.history;

public interface LocalHistoryAction {
  void finish();
}
