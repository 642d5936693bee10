package com.jetbrains.crypto;

import java.io.IOException;

/** The body of a 200 response; any other status gives the {@link IOException} that tells it. */
final class StringResponseHandler implements ResponseHandler {
  /**
   * The error is returned, not thrown, so callers must check the result's type.
   */
  @Override
  public Object handle(int code, String body) { return code == 200 ? body : new IOException("HTTP " + code + ": " + body); }
}
