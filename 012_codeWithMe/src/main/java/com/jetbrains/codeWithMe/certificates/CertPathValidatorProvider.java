package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;

/** The verifier's path validator over bouncycastle's PKIX validator. */
final class CertPathValidatorProvider extends CertPathValidator {
    /**
     * CertPathValidator's constructor is protected, so a given spi can only be wrapped through a
     * subclass like this.
     */
    CertPathValidatorProvider(CertificateChainVerifier verifier, PKIXCertPathValidatorSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
