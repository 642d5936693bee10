// Stand-in for the host platform: the start-up phases of the application; the stand-in application is ready at once.
package com.intellij.diagnostic;

public enum LoadingState {
  APP_STARTED, APP_READY;

  public boolean isOccurred() { return true; }
}
