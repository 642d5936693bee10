package com.jetbrains.security.crypto.impl.rsa.keys.params;

import java.math.BigInteger;

/** An RSA key: modulus and exponent, and whether it is the private half. The keys only select the call. */
public final class RsaKeyParameters {
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  /**
   * keyHigh and keyLow are not kept. The modulus and exponent are stored as given, with no range
   * check.
   */
  public RsaKeyParameters(int keyHigh, boolean privateKey, long keyLow, BigInteger modulus, BigInteger exponent) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  public boolean isPrivate() { return privateKey; }

  public BigInteger getModulus() { return modulus; }

  public BigInteger getExponent() { return exponent; }
}
