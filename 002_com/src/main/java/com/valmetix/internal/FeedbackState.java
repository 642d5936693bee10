package com.valmetix.internal;

/** The IDE's licence state as the start-up sees it. */
public enum FeedbackState {
  /**
   * Only EAP and LICENSED are complete, so shouldSend waits through NONE and PENDING.
   */
  NONE(false), PENDING(false), EAP(true), LICENSED(true);

  private final boolean complete;

  FeedbackState(boolean complete) { this.complete = complete; }

  /** Whether a licence (an early-access one included) was found. */
  public boolean isComplete() { return complete; }
}
