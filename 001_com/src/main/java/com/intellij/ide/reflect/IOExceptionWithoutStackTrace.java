package com.intellij.ide.reflect;

import java.io.IOException;

final class IOExceptionWithoutStackTrace extends IOException {
  // No stack trace is captured for this exception.
  @Override
  public Throwable fillInStackTrace() {
    // Returning this skips the costly stack walk, so getStackTrace() returns an empty array.
    return this;
  }
}
