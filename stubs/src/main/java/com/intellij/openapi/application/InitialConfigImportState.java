// Stand-in for the host platform: whether this start imported no earlier settings.
package com.intellij.openapi.application;

public final class InitialConfigImportState {
  public static boolean isNewUser() { return Boolean.getBoolean("idea.initial.new.user"); }
}
