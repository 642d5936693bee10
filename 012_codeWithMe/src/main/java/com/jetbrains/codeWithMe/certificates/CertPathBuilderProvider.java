package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;

/** The verifier's path builder over bouncycastle's PKIX builder. */
final class CertPathBuilderProvider extends CertPathBuilder {
    /**
     * CertPathBuilder's constructor is protected, so a given spi can only be wrapped through a
     * subclass.
     */
    CertPathBuilderProvider(CertificateChainVerifier verifier, PKIXCertPathBuilderSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
