// Stand-in for the licence server's response signatures: the servers' keys don't ship with this build, so no response is ever accepted.
package com.jetbrains.crypto;

/** Checks that a licence-server response was signed by one of the given servers. */
final class HttpTransport {
  private HttpTransport() {}

  /** The response and its signature once the check passes; it never does here. The keys only select the call. */
  static Bundle<String, String> verify(String response, int keyHigh, long keyLow, Provider[] providers) throws ApiException {
    throw new ApiException("the response is not signed by a known licence server (" + java.util.Arrays.toString(providers) + ")");
  }
}
