package com.jetbrains.bootstrap;

/** The bytes of a pinned certificate or key, with the public key that verifies what it signs. */
public class CertSource<T> {
    private final byte[] data;
    private final PublicKeyHolder keyHolder;

    public CertSource(byte[] data, PublicKeyHolder keyHolder) {
        this.data = data;
        this.keyHolder = keyHolder;
    }

    public byte[] getData() {
        // Returns a fresh copy on each call. The constructor keeps the caller's array itself, so
        // writes to that array still change the data.
        return data.clone();
    }

    public PublicKeyHolder getKeyHolder() {
        return keyHolder;
    }
}
