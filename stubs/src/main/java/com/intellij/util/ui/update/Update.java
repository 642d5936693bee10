// Stand-in for the host platform: a task of a merging queue; an update may eat (replace) a queued one.
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object identity;

  public Update(Object identity) { this.identity = identity; }

  public Object getEqualityObjects() { return identity; }

  public boolean canEat(Update update) { return false; }
}
