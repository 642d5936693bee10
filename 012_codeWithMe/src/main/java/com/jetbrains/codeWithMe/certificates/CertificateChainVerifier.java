package com.jetbrains.codeWithMe.certificates;

import java.io.ByteArrayInputStream;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

// Builds and validates a certificate chain for an encoded certificate against the trusted roots,
// checks its validity period, an optional code signing issuer and the revocation lists.
public class CertificateChainVerifier {
    private final byte[] encodedCertificate;
    private final boolean enabled;
    private static final String[] encodedStrings;

    @NotNull
    public ValidatedChain buildChain(byte[] certificate, Collection<byte[]> additionalCertificates, boolean requireStrongestValidation) throws CertificateVerificationException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance(decodeString(-631364190 - -(char) -10735, -631364190 - -26598, (int) 72598463542441L));
            // The revocation lists come from this verifier's own encoded bytes, not from the
            // certificate being checked. They are only consulted after the path has been built and
            // validated.
            Collection<? extends CRL> revocationLists = factory.generateCRLs(new ByteArrayInputStream(encodedCertificate));
            X509Certificate requestedCertificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certificate));
            Set<X509Certificate> trustedCertificates = new HashSet<>();

            for (byte[] caCertificate : encodedTrustedCertificates) {
                trustedCertificates.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(caCertificate)));
            }

            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(requestedCertificate);
            Set<TrustAnchor> trustAnchors = trustedCertificates.stream().map((cert) -> {
                return new TrustAnchor(cert, (byte[]) null);
            }).collect(Collectors.toSet());
            PKIXBuilderParameters builderParams = new PKIXBuilderParameters(trustAnchors, selector);
            // Revocation is turned off for the PKIX build because the lists are checked by hand at
            // the end, against the requested and additional certificates.
            builderParams.setRevocationEnabled(false);
            if (!requireStrongestValidation) {
                // In the relaxed mode the path is evaluated at the certificate's notBefore date.
                // An expired certificate still builds, provided the chain was valid at issuance.
                builderParams.setDate(requestedCertificate.getNotBefore());
            } else {
                Date referenceDate = new Date();
                Date notBefore = requestedCertificate.getNotBefore();
                // In the strict mode the current time must lie in [notBefore, notAfter). A
                // certificate is rejected at the exact notAfter instant, because before() is false
                // there.
                if (notBefore != null && referenceDate.before(requestedCertificate.getNotBefore())) {
                    throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10736, 631364190 - (char) -21486, (int) 72598463542441L));
                }

                Date notAfter = requestedCertificate.getNotAfter();
                if (notAfter != null && !referenceDate.before(requestedCertificate.getNotAfter())) {
                    throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10725, -631364190 - -25114, (int) 72598463542441L));
                }
            }

            Set<Certificate> intermediateAuthorities;
            if (additionalCertificates.isEmpty()) {
                // The requested certificate itself must be in the store, since the selector looks
                // it up there as the path's target. The singleton is immutable, and nothing adds
                // to it afterwards.
                intermediateAuthorities = Collections.singleton(requestedCertificate);
            } else {
                intermediateAuthorities = new HashSet<>();
                intermediateAuthorities.add(requestedCertificate);
                Iterator<byte[]> additionalIterator = additionalCertificates.iterator();

                while (additionalIterator.hasNext()) {
                    byte[] encodedAdditionalCertificate = additionalIterator.next();
                    Certificate additionalCertificate = factory.generateCertificate(new ByteArrayInputStream(encodedAdditionalCertificate));
                    // Trusted roots are left out of the intermediates, so they enter the path only
                    // as anchors. They are also never tested against the revocation lists below.
                    if (!trustedCertificates.contains(additionalCertificate)) {
                        intermediateAuthorities.add(additionalCertificate);
                    }
                }
            }

            CollectionCertStoreParameters caCertStoreParams = new CollectionCertStoreParameters(intermediateAuthorities);
            CertStoreCollectionSpi certStoreSpi = new CertStoreCollectionSpi(caCertStoreParams);
            CertStoreProvider intermediateCertStore = new CertStoreProvider(this, certStoreSpi, BOUNCY_CASTLE_PROVIDER, decodeString(-631364190 - -(char) -10726, 631364190 - (char) -20695, (int) 72598463542441L), caCertStoreParams);
            builderParams.addCertStore(intermediateCertStore);
            CertPathBuilderProvider builderProvider = new CertPathBuilderProvider(this, new PKIXCertPathBuilderSpi(), BOUNCY_CASTLE_PROVIDER, decodeString(-631364190 - -(char) -10723, 631364190 - (char) -13964, (int) 72598463542441L));
            CertPathValidatorProvider validatorProvider = new CertPathValidatorProvider(this, new PKIXCertPathValidatorSpi(), BOUNCY_CASTLE_PROVIDER, decodeString(-631364190 - -(char) -10724, 631364190 - (char) -28812, (int) 72598463542441L));
            CertPathBuilderResult result = builderProvider.build(builderParams);
            CertPath certificatePath = result.getCertPath();
            // A builder result without a path is treated the same as a failed validation, with the
            // same message.
            if (certificatePath == null) {
                throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10729, 631364190 - (char) -25016, (int) 72598463542441L));
            } else {
                CertPathValidatorResult pathResult = validatorProvider.validate(certificatePath, builderParams);
                if (pathResult == null) {
                    throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10729, 631364190 - (char) -25016, (int) 72598463542441L));
                } else {
                    // The issuer name check runs only when this verifier is enabled. Otherwise any
                    // validated chain passes.
                    if (enabled) {
                        // Some CA in the path must carry the expected common name in its issuer.
                        boolean codeSigningEnabled = false;
                        List<? extends Certificate> pathCertificates = certificatePath.getCertificates();
                        Iterator<? extends Certificate> pathIterator = pathCertificates.iterator();

                        while (pathIterator.hasNext()) {
                            Certificate pathCertificate = pathIterator.next();
                            if (pathCertificate instanceof X509Certificate) {
                                X509Certificate x = (X509Certificate) pathCertificate;
                                boolean[] keyUsage = x.getKeyUsage();
                                // Index 5 of the key usage array is keyCertSign.
                                // getBasicConstraints returns -1 for a non-CA certificate, so only
                                // CA certificates allowed to sign certificates are checked.
                                boolean keyCertSign = keyUsage != null && keyUsage[5];
                                int basicConstraints = x.getBasicConstraints();
                                if (keyCertSign && basicConstraints >= 0) {
                                    X500Name certIssuer = X500Name.getInstance(ASN1Primitive.fromByteArray(x.getIssuerX500Principal().getEncoded()));
                                    RDN[] cns = certIssuer.getRDNs(BCStyle.CN);

                                    for (RDN cn : cns) {
                                        for (AttributeTypeAndValue atv : cn.getTypesAndValues()) {
                                            ASN1Encodable value = atv.getValue();
                                            // Any CN value in the issuer of any qualifying path
                                            // certificate is enough. The flag is only ever set,
                                            // never cleared, so one match passes the whole path.
                                            if (value instanceof ASN1String && decodeString(-631364190 - -(char) -10730, -631364190 - -(char) -22793, (int) 72598463542441L).equals(((ASN1String) value).getString())) {
                                                codeSigningEnabled = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!codeSigningEnabled) {
                            throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10727, 631364190 - 26090, (int) 72598463542441L));
                        }
                    }

                    // The check covers the requested certificate and the additional non-trusted
                    // certificates, including any that did not end up in the built path. With no
                    // revocation lists, nothing is rejected here.
                    for (CRL revocation : revocationLists) {
                        for (Certificate revocationCandidate : intermediateAuthorities) {
                            if (revocation.isRevoked(revocationCandidate)) {
                                throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10728, -631364190 - -(char) -30538, (int) 72598463542441L));
                            }
                        }
                    }

                    // The returned chain pairs the parsed requested certificate with the path that
                    // actually passed validation.
                    return new ValidatedChain(requestedCertificate, certificatePath);
                }
            }
        } catch (CertificateVerificationException exception) {
            throw exception;
        } catch (Throwable throwable) {
            // Every other failure is wrapped, including parsing, builder and validator exceptions.
            // The original message is appended and may be the text "null".
            String message = throwable.getMessage();
            throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10749, -631364190 - -26781, (int) 72598463542441L) + message, throwable);
        }
    }
}
