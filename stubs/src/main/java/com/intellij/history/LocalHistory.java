// Stand-in for the host platform: local history; actions are not recorded here.
package com.intellij.history;

public class LocalHistory {
  private static final LocalHistory INSTANCE = new LocalHistory();

  public static LocalHistory getInstance() { return INSTANCE; }

  public LocalHistoryAction startAction(String name) { return () -> {}; }
}
