// Stand-in for the host platform: thrown when a change to the code can't be made.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
  public IncorrectOperationException() {}

  public IncorrectOperationException(String message) { super(message); }

  public IncorrectOperationException(String message, Throwable cause) { super(message, cause); }
}
