package com.brabelio.client.core;

/** A licence could not be obtained or does not hold; may carry a message meant for the user. */
public class LicenseException extends Exception {
  private final String displayMessage;

  /**
   * No display message and no cause, so getDisplayMessage returns null.
   */
  public LicenseException(String message) { this(message, null, null); }

  public LicenseException(String message, String displayMessage, Throwable cause) {
    super(message, cause);
    this.displayMessage = displayMessage;
  }

  public String getDisplayMessage() { return displayMessage; }
}
