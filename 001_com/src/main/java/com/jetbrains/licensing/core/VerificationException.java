package com.jetbrains.licensing.core;

/**
 * Unchecked, and the no-argument form leaves the message null.
 */
public class VerificationException extends RuntimeException {
    public VerificationException() {
    }

    public VerificationException(String message) {
        super(message);
    }
}
