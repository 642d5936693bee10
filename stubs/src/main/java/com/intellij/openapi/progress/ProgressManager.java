// Stand-in for the host platform: progress and cancellation (a job is cancelled when its thread is interrupted).
package com.intellij.openapi.progress;

public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() { return INSTANCE; }

  private final ThreadLocal<ProgressIndicator> indicator = new ThreadLocal<>();

  /** The indicator of the task running on this thread, or null. */
  public ProgressIndicator getProgressIndicator() { return indicator.get(); }

  /** Runs the task at once on this thread under a new indicator (the title goes to stderr). */
  public <T, E extends Exception> T runProcessWithProgressSynchronously(com.intellij.openapi.util.ThrowableComputable<T, E> process, String title,
                                                                       boolean canBeCanceled, com.intellij.openapi.project.Project project) throws E {
    ProgressIndicator previous = indicator.get();
    ProgressIndicator current = new ProgressIndicator();
    current.setText(title);
    System.err.println("progress: " + title);
    indicator.set(current);
    try {
      // canBeCanceled is ignored in this stub; in the platform it decides whether the progress
      // dialog lets the user cancel.
      return process.compute();
    } finally {
      indicator.set(previous);
    }
  }

  public static void checkCanceled() {
    if (Thread.currentThread().isInterrupted()) throw new ProcessCanceledException();
  }
}
