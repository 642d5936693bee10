package com.jetbrains.bootstrap;

import java.security.PublicKey;

public class PublicKeyHolder {
    /**
     * All three are fixed at construction, and none has a getter here.
     */
    private final String providerName;
    private final long holderKey;
    private final PublicKey publicKey;

    public PublicKeyHolder(String providerName, long holderKey, PublicKey publicKey) {
        this.providerName = providerName;
        this.holderKey = holderKey;
        this.publicKey = publicKey;
    }
}
