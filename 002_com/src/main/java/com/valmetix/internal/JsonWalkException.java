package com.valmetix.internal;

import java.io.IOException;

/** The JSON text does not have the shape the walk expects. */
final class JsonWalkException extends IOException {
  /**
   * This is an IOException, so callers that read the text handle it with their read errors.
   */
  JsonWalkException(String message) { super(message); }
}
