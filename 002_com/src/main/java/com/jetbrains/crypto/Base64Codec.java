package com.jetbrains.crypto;

import java.util.Base64;

/** Base64 for the HTTP basic authentication header. */
final class Base64Codec {
  private Base64Codec() {}

  static byte[] encode(byte[] data) { return Base64.getEncoder().encode(data); }
}
