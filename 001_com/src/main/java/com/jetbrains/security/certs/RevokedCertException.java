package com.jetbrains.security.certs;

public class RevokedCertException extends RuntimeException {
    public RevokedCertException() {
    }

    public RevokedCertException(String message) {
        super(message);
    }

    /**
     * The verifier argument is not kept; only the text becomes the message.
     */
    public RevokedCertException(CertChainVerifier certChainVerifier, String text) {
        super(text);
    }
}
