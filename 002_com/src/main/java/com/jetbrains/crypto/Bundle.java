package com.jetbrains.crypto;

/**
 * Two values travelling together. The HTTP client reads them as a response's {@code code} and {@code reader}, the
 * certificate check as the {@code rootCertificateData} and {@code crlData} it checks against: the same two values.
 */
public final class Bundle<A, B> {
  public final A code;
  public final B reader;
  public final A rootCertificateData;
  public final B crlData;

  public Bundle(A first, B second) {
    code = rootCertificateData = first;
    reader = crlData = second;
  }
}
