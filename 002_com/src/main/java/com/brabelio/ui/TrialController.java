package com.brabelio.ui;

/** The controller of the "Start trial" dialog; its executor starts the trial. */
final class TrialController {
  final TrialExecutor executor;

  TrialController(TrialActivator activator) { executor = activator::startTrial; }

  /** Starts work in the background: {@code onStart} first, {@code onDone} once the work has ended. */
  interface TrialExecutor {
    void runAsync(Runnable onStart, long key, Runnable onDone);
  }
}
