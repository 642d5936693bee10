package com.valmetix.internal;

/** A licence could not be activated. */
public class ActivationException extends Exception {
  /**
   * Holds a message only; no cause is kept.
   */
  public ActivationException(String message) { super(message); }
}
