// Stand-in for the host platform: a counter that moves whenever what it tracks changes.
package com.intellij.openapi.util;

public interface ModificationTracker {
  ModificationTracker EVER_CHANGED = new ModificationTracker() {
    private long count;

    @Override public synchronized long getModificationCount() { return count++; }
  };
  ModificationTracker NEVER_CHANGED = () -> 0;

  long getModificationCount();
}
