// Stand-in for the host platform: a 64-bit string hash.
package com.intellij.openapi.util.text;

public final class StringHash {
  /** A 64-bit hash of the characters (multiplicative, FNV-style). */
  public static long buz(String s) {
    long h = 0xcbf29ce484222325L;
    for (int i = 0; i < s.length(); i++) {
      h ^= s.charAt(i);
      h *= 0x100000001b3L;
    }
    return h;
  }
}
