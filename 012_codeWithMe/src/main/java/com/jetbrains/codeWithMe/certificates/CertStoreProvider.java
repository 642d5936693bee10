package com.jetbrains.codeWithMe.certificates;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;

/** A certificate store of the verifier over a bouncycastle collection store. */
final class CertStoreProvider extends CertStore {
    /**
     * CertStore's constructor is protected. The parameters hold the certificates and CRLs that the
     * collection spi serves.
     */
    CertStoreProvider(CertificateChainVerifier verifier, CertStoreCollectionSpi spi, Provider provider, String type,
                      CollectionCertStoreParameters parameters) {
        super(spi, provider, type, parameters);
    }
}
