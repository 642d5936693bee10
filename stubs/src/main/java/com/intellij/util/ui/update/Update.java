// Stand-in for the host platform: a unit of work for a merging queue.
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object identity;

  public Update(Object identity) { this.identity = identity; }

  public Object getEqualityObjects() { return identity; }

  public boolean canEat(Update update) { return false; }
}
