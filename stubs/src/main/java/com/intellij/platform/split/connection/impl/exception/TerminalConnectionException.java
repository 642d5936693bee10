// Stand-in for the host platform: a failure that ends a split-mode connection.
package com.intellij.platform.split.connection.impl.exception;

public abstract class TerminalConnectionException extends RuntimeException {
  protected TerminalConnectionException(String message, Throwable cause) { super(message, cause); }
}
