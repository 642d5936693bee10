package com.valmetix.internal;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.application.Application;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Consumer;

/** Runs licensing work once the first project is open. */
final class ProjectOpener {
  private ProjectOpener() {}

  static void whenOpened(Future<? extends Project> project, Consumer<Application> action) {
    // Runs on the common pool, so the caller never blocks on project.get().
    CompletableFuture.runAsync(() -> {
      try {
        // A null project skips the action. The action runs on a pool thread, not the UI thread.
        if (project.get() != null) action.accept(ApplicationManager.getApplication());
      } catch (Exception e) {
        // Interruption, cancellation and failures of the action itself are all logged here and not
        // rethrown.
        PluginLoader.LOG.warn("no project was opened: " + e);
      }
    });
  }

  static void open(Future<? extends Project> project, Consumer<Application> action) { whenOpened(project, action); }
}
