package com.jetbrains.codeWithMe.certificates;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** A certificate and the path that validated it. */
public final class ValidatedChain {
    private final X509Certificate certificate;
    private final CertPath certPath;

    /**
     * Stores both as passed. A null argument is kept and returned by its getter.
     */
    public ValidatedChain(X509Certificate certificate, CertPath certPath) {
        this.certificate = certificate;
        this.certPath = certPath;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public CertPath getCertPath() {
        return certPath;
    }
}
