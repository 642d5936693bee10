// Stand-in for the host platform: an action that tells whether it starts a write action.
package com.intellij.openapi.application;

public interface WriteActionAware {
  default boolean startInWriteAction() { return true; }
}
