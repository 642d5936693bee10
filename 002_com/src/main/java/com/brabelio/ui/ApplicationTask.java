package com.brabelio.ui;

import com.intellij.openapi.application.Application;

/** Work that waits until the application is ready. */
public interface ApplicationTask {
  void onReady(Application application);

  /** The application went away before it was ready. */
  default void onDisposed() {}
}
