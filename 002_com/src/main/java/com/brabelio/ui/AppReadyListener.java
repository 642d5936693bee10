package com.brabelio.ui;

import com.intellij.ide.AppLifecycleListener;

/** Runs its work when the application has started. */
final class AppReadyListener implements AppLifecycleListener {
  private final Runnable runnable;

  AppReadyListener(Runnable runnable) { this.runnable = runnable; }

  @Override public void appStarted() { runnable.run(); }
}
