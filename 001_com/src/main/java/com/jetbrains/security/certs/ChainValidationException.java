package com.jetbrains.security.certs;

public class ChainValidationException extends RuntimeException {
    public ChainValidationException() {
    }

    public ChainValidationException(String message) {
        super(message);
    }

    /**
     * The verifier argument is not kept; only the text becomes the message.
     */
    public ChainValidationException(CertChainVerifier certChainVerifier, String text) {
        super(text);
    }
}
