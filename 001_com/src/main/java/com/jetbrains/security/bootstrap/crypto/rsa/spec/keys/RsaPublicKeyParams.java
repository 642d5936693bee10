package com.jetbrains.security.bootstrap.crypto.rsa.spec.keys;

import java.math.BigInteger;

/**
 * Four values set once at construction and never checked, so null big integers and any sign pass
 * through.
 */
public class RsaPublicKeyParams {
    private final long paramsSeed;
    private final boolean flag;
    private final BigInteger bigInteger;
    private final BigInteger bigInteger2;

    public RsaPublicKeyParams(long paramsSeed, boolean flag, BigInteger bigInteger, BigInteger bigInteger2) {
        this.paramsSeed = paramsSeed;
        this.flag = flag;
        this.bigInteger = bigInteger;
        this.bigInteger2 = bigInteger2;
    }
}
