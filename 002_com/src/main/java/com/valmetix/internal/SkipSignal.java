package com.valmetix.internal;

/** Ends a JSON walk early once a handler declines to go on. */
final class SkipSignal extends RuntimeException {
  /**
   * No message, cause, suppression or stack trace, so throwing it to stop a walk costs little.
   */
  SkipSignal() { super(null, null, false, false); }
}
