package com.jetbrains.codeWithMe.certificates;

/** A certificate chain that failed verification. */
public class CertificateVerificationException extends Exception {
    /**
     * A checked exception, so callers of verification must catch or declare it.
     */
    public CertificateVerificationException(String message) {
        super(message);
    }

    public CertificateVerificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
