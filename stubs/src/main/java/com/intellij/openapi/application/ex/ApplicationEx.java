// Stand-in for the host platform: the application's exit.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.Application;

public interface ApplicationEx extends Application {
  /** Asks the application to exit with the process exit code {@code exitCode}. */
  void exit(boolean force, boolean exitConfirmed, boolean restart, int exitCode);
}
