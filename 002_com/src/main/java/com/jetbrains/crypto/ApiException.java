package com.jetbrains.crypto;

/** The licence server answered, but not with a response the client accepts. */
public class ApiException extends Exception {
  public ApiException() {}

  public ApiException(String message) { super(message); }

  public ApiException(String message, Throwable cause) { super(message, cause); }
}
