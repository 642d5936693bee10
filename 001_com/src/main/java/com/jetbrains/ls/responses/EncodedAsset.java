package com.jetbrains.ls.responses;

/**
 * Wraps one encoded string as given: no check is made, and null is accepted.
 */
public class EncodedAsset {
    private final String encodedValue;

    public EncodedAsset(String encodedValue) {
        this.encodedValue = encodedValue;
    }
}
