package com.jetbrains.crypto;

import com.jetbrains.ls.responses.ResponseCode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the parts of a licence-server response (XML text). The keys only select the call. */
final class ResponseParser {
  private ResponseParser() {}

  static ResponseCode parseResponseCode(long key, String response) {
    String code = element(response, "responseCode");
    if (code == null) return null;
    try {
      return ResponseCode.valueOf(code.trim());
    } catch (IllegalArgumentException e) {
      return ResponseCode.ERROR;
    }
  }

  static String parseErrorMessage(String response, int keyHigh, long keyLow) { return element(response, "message"); }

  /** The response object; none can be built from a response whose signature did not check out, which is the only kind here. */
  static Object parseResponse(String response, int keyHigh, long keyLow) throws ApiException {
    throw new ApiException("no verified response to read");
  }

  private static String element(String text, String name) {
    Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(text);
    return m.find() ? m.group(1) : null;
  }
}
