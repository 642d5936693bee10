/*
 * Checks that a certificate chains to a fixed set of trusted roots using Bouncy Castle's PKIX
 * builder and validator, then applies its own date, issuer-name and revocation rules. The
 * constructor fixes the trusted roots, a block of encoded revocation lists and whether the
 * issuer-name rule applies. Each buildChain call parses these afresh and builds a path from the
 * requested certificate, through any extra certificates supplied, to a root. It validates that
 * path and returns the certificate with it as a ValidatedChain. Failures surface as
 * CertificateVerificationException. Type names and messages come from decodeString, which turns
 * call-site numbers into a cached string from a static table.
 */
package com.jetbrains.codeWithMe.certificates;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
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
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

// Builds and validates a certificate chain for an encoded certificate against the trusted roots,
// checks its validity period, an optional code signing issuer and the revocation lists.
public class CertificateChainVerifier {
    /**
     * buildChain reads these bytes with generateCRLs, so they hold the revocation lists tested
     * after validation; they are parsed again on each call.
     */
    private final byte[] encodedCertificate;
    /**
     * When true, buildChain also requires some CA certificate in the built path to have an issuer
     * common name equal to a fixed table string.
     */
    private final boolean enabled;
    // The packed string table is absent from this build: both tables are empty, so decodeString fails on its first call.
    private static final String[] encodedStrings = new String[0];
    /**
     * Cache parallel to encodedStrings: a slot stays null until decodeString has produced the
     * decoded text for the same index.
     */
    private static final String[] decodedStrings = new String[0];
    /**
     * One provider instance is shared by all verifiers and handed directly to the cert store,
     * builder and validator wrappers created in buildChain.
     */
    private static final Provider BOUNCY_CASTLE_PROVIDER = new BouncyCastleProvider();
    /**
     * Trusted roots, re-parsed into X509Certificate trust anchors on every buildChain call.
     */
    private final Collection<byte[]> encodedTrustedCertificates;

    /**
     * @param encodedTrustedCertificates the trusted roots, DER or PEM encoded
     * @param encodedCertificate the revocation lists to check, encoded as a CertificateFactory reads them
     * @param enabled whether some CA of the path must carry the expected issuer common name
     */
    public CertificateChainVerifier(Collection<byte[]> encodedTrustedCertificates, byte[] encodedCertificate, boolean enabled) {
        // The collection and array are stored as given, so later changes the caller makes to them
        // are seen by subsequent buildChain calls.
        this.encodedTrustedCertificates = encodedTrustedCertificates;
        this.encodedCertificate = encodedCertificate;
        this.enabled = enabled;
    }

    /**
     * Parses the requested certificate, builds a PKIX path to one of the trusted roots through the
     * supplied extras, validates it, then applies the issuer-name and revocation rules. With
     * requireStrongestValidation false, the path is judged as of the certificate's own notBefore
     * date, so a certificate that has since expired can still pass. With true, it must be within
     * its validity period now. Extras equal to a trusted root never join the intermediate pool.
     */
    @NotNull
    public ValidatedChain buildChain(byte[] certificate, Collection<byte[]> additionalCertificates, boolean requireStrongestValidation) throws CertificateVerificationException {
        try {
            // One factory parses the revocation lists, the requested certificate and the roots;
            // its type name comes from the string table.
            CertificateFactory factory = CertificateFactory.getInstance(decodeString(-631364190 - -(char) -10735, -631364190 - -26598, (int) 72598463542441L));
            // Parsed first, so malformed revocation data fails the call even when the chain itself
            // is sound; the error is wrapped by the Throwable handler below.
            Collection<? extends CRL> revocationLists = factory.generateCRLs(new ByteArrayInputStream(encodedCertificate));
            // generateCertificate reads only the first certificate in the input; a result that is
            // not X.509 fails the cast and is wrapped like any parse error.
            X509Certificate requestedCertificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certificate));
            Set<X509Certificate> trustedCertificates = new HashSet<>();

            // Roots go into a set, and Certificate equality compares encoded forms, so duplicate
            // encodings collapse to one anchor.
            for (byte[] caCertificate : encodedTrustedCertificates) {
                trustedCertificates.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(caCertificate)));
            }

            // The selector pins the build target to exactly the requested certificate, so the path
            // must end at it rather than at another certificate in the pool.
            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(requestedCertificate);
            // Each root becomes an anchor with no name constraints, which is what the null
            // argument means.
            Set<TrustAnchor> trustAnchors = trustedCertificates.stream().map((cert) -> {
                return new TrustAnchor(cert, (byte[]) null);
            }).collect(Collectors.toSet());
            PKIXBuilderParameters builderParams = new PKIXBuilderParameters(trustAnchors, selector);
            // PKIX revocation checking is off here; revocation is handled after validation by
            // testing the parsed lists directly.
            builderParams.setRevocationEnabled(false);
            if (!requireStrongestValidation) {
                // Judging the path as of notBefore makes the period checks pass for any
                // certificate that was valid when issued.
                builderParams.setDate(requestedCertificate.getNotBefore());
            } else {
                // No date is set on this branch, so PKIX uses the current time; both bounds are
                // also checked up front against now, and a null bound is skipped.
                Date referenceDate = new Date();
                Date notBefore = requestedCertificate.getNotBefore();
                if (notBefore != null && referenceDate.before(requestedCertificate.getNotBefore())) {
                    throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10736, 631364190 - (char) -21486, (int) 72598463542441L));
                }

                Date notAfter = requestedCertificate.getNotAfter();
                // The end is exclusive: if notAfter is 12:00:00.000 and now is that exact instant,
                // before() is false and the certificate is rejected as expired.
                if (notAfter != null && !referenceDate.before(requestedCertificate.getNotAfter())) {
                    throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10725, -631364190 - -25114, (int) 72598463542441L));
                }
            }

            Set<Certificate> intermediateAuthorities;
            // Without extras the pool is an immutable singleton holding only the requested
            // certificate.
            if (additionalCertificates.isEmpty()) {
                intermediateAuthorities = Collections.singleton(requestedCertificate);
            } else {
                intermediateAuthorities = new HashSet<>();
                // The requested certificate must be in the pool so the builder can find the target
                // named by the selector.
                intermediateAuthorities.add(requestedCertificate);
                Iterator<byte[]> additionalIterator = additionalCertificates.iterator();

                while (additionalIterator.hasNext()) {
                    byte[] encodedAdditionalCertificate = additionalIterator.next();
                    Certificate additionalCertificate = factory.generateCertificate(new ByteArrayInputStream(encodedAdditionalCertificate));
                    // Extras equal to a trusted root are skipped, so a root is never offered as an
                    // intermediate and is also left out of the later revocation loop.
                    if (!trustedCertificates.contains(additionalCertificate)) {
                        intermediateAuthorities.add(additionalCertificate);
                    }
                }
            }

            // The pool is exposed as a Bouncy Castle collection store, wrapped in
            // CertStoreProvider under a table-named type and added to the builder parameters.
            CollectionCertStoreParameters caCertStoreParams = new CollectionCertStoreParameters(intermediateAuthorities);
            CertStoreCollectionSpi certStoreSpi = new CertStoreCollectionSpi(caCertStoreParams);
            CertStoreProvider intermediateCertStore = new CertStoreProvider(this, certStoreSpi, BOUNCY_CASTLE_PROVIDER, decodeString(-631364190 - -(char) -10726, 631364190 - (char) -20695, (int) 72598463542441L), caCertStoreParams);
            builderParams.addCertStore(intermediateCertStore);
            // Builder and validator wrap Bouncy Castle PKIX implementations created here, with
            // algorithm names taken from the string table.
            CertPathBuilderProvider builderProvider = new CertPathBuilderProvider(this, new PKIXCertPathBuilderSpi(), BOUNCY_CASTLE_PROVIDER, decodeString(-631364190 - -(char) -10723, 631364190 - (char) -13964, (int) 72598463542441L));
            CertPathValidatorProvider validatorProvider = new CertPathValidatorProvider(this, new PKIXCertPathValidatorSpi(), BOUNCY_CASTLE_PROVIDER, decodeString(-631364190 - -(char) -10724, 631364190 - (char) -28812, (int) 72598463542441L));
            // Building searches from the requested certificate through the pool to an anchor; when
            // no path exists, the builder throws and the Throwable handler wraps it.
            CertPathBuilderResult result = builderProvider.build(builderParams);
            CertPath certificatePath = result.getCertPath();
            // A null path and a null validator result are reported with the same message.
            if (certificatePath == null) {
                throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10729, 631364190 - (char) -25016, (int) 72598463542441L));
            } else {
                // Validation uses the same parameters as the build, so its reference date and
                // disabled revocation match.
                CertPathValidatorResult pathResult = validatorProvider.validate(certificatePath, builderParams);
                if (pathResult == null) {
                    throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10729, 631364190 - (char) -25016, (int) 72598463542441L));
                } else {
                    // The flag below is only ever set, never reset, so a single match anywhere in
                    // the path suffices; with no match the call fails.
                    if (enabled) {
                        // Some CA in the path must carry the expected common name in its issuer.
                        boolean codeSigningEnabled = false;
                        // A PKIX path excludes the trust anchor, so the root is never examined
                        // itself; its name can count only as the issuer of a certificate it
                        // signed.
                        List<? extends Certificate> pathCertificates = certificatePath.getCertificates();
                        Iterator<? extends Certificate> pathIterator = pathCertificates.iterator();

                        while (pathIterator.hasNext()) {
                            Certificate pathCertificate = pathIterator.next();
                            if (pathCertificate instanceof X509Certificate) {
                                X509Certificate x = (X509Certificate) pathCertificate;
                                boolean[] keyUsage = x.getKeyUsage();
                                // Bit 5 of key usage is keyCertSign; a certificate without the
                                // extension returns null and is skipped.
                                boolean keyCertSign = keyUsage != null && keyUsage[5];
                                // getBasicConstraints returns -1 for a non-CA certificate and a
                                // nonnegative value for a CA, so the test below keeps only CAs
                                // allowed to sign certificates.
                                int basicConstraints = x.getBasicConstraints();
                                if (keyCertSign && basicConstraints >= 0) {
                                    // The issuer is re-parsed from its DER encoding into a Bouncy
                                    // Castle X500Name so its CN attributes can be read one by one.
                                    X500Name certIssuer = X500Name.getInstance(ASN1Primitive.fromByteArray(x.getIssuerX500Principal().getEncoded()));
                                    // Every CN RDN is checked, including multi-valued ones, hence
                                    // the inner loop over each type-value pair.
                                    RDN[] cns = certIssuer.getRDNs(BCStyle.CN);

                                    for (RDN cn : cns) {
                                        for (AttributeTypeAndValue atv : cn.getTypesAndValues()) {
                                            ASN1Encodable value = atv.getValue();
                                            // Only string-typed values are compared, exactly and
                                            // case-sensitively, with the table string.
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

                    // Each list is tested against the requested certificate and each kept extra;
                    // the trusted roots were kept out of this set. The first revoked match ends
                    // the call.
                    for (CRL revocation : revocationLists) {
                        for (Certificate revocationCandidate : intermediateAuthorities) {
                            if (revocation.isRevoked(revocationCandidate)) {
                                throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10728, -631364190 - -(char) -30538, (int) 72598463542441L));
                            }
                        }
                    }

                    // Returns the parsed requested certificate together with the built path, not
                    // the pool.
                    return new ValidatedChain(requestedCertificate, certificatePath);
                }
            }
        } catch (CertificateVerificationException exception) {
            // Rethrown unchanged so the specific messages raised above are not hidden behind the
            // generic prefix.
            throw exception;
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            // Anything else, such as parse errors, failed casts or builder exceptions, is wrapped
            // with a fixed prefix plus the original message and kept as the cause; a null message
            // appends the text null.
            throw new CertificateVerificationException(decodeString(-631364190 - -(char) -10749, -631364190 - -26781, (int) 72598463542441L) + message, throwable);
        }
    }

    /** Helpers that join byte arrays and decode the obfuscated string table. */
    // Concatenates the arrays and appends a fixed trailer string.
    private static byte[] joinBytes(Collection<byte[]> byteArrays) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // Output follows the collection's iteration order, so an unordered collection gives no
            // fixed byte layout.
            for (byte[] byteArray : byteArrays) {
                bos.write(byteArray);
            }

            // The trailer is encoded as UTF-8, so its byte length can exceed its character count.
            bos.write(decodeString(1715901607, 1715901191, -1715922006).getBytes(StandardCharsets.UTF_8));
            return bos.toByteArray();
        } catch (IOException e) {
            // ByteArrayOutputStream inherits the IOException declared by
            // OutputStream.write(byte[]); any such exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns its argument unchanged, with no wrapping or logging.
     */
    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decodes the table entry selected by index and seed0, caching the result.
    private static String decodeString(int index, int key, int seed0) {
        // The table index comes from the call-site arguments: XOR with seed0, XOR with a fixed
        // mask, then keep the low 16 bits, so it falls in 0..65535. For example, if index ^ seed0
        // were 0x00012345, XOR with 0xFFFF8F1C gives 0xFFFEAC59, and the mask leaves 0xAC59.
        index ^= seed0;
        index ^= 0xFFFF8F1C;
        index &= 0xFFFF;
        // A cached entry is returned without decoding again.
        if (decodedStrings[index] == null) {
            // toCharArray returns a fresh array, so decoding in place leaves the table entry
            // itself untouched.
            char[] charArray = encodedStrings[index].toCharArray();

            int seed;
            // The low byte of the first encoded character picks a seed from a fixed 256-way table;
            // byte 255 is the only value reaching the default branch. That first character is then
            // decoded along with the rest.
            switch (charArray[0] & 0xFF) {
                case 0:
                    seed = 124;
                    break;
                case 1:
                    seed = 255;
                    break;
                case 2:
                    seed = 153;
                    break;
                case 3:
                    seed = 107;
                    break;
                case 4:
                    seed = 17;
                    break;
                case 5:
                    seed = 233;
                    break;
                case 6:
                    seed = 151;
                    break;
                case 7:
                    seed = 169;
                    break;
                case 8:
                    seed = 91;
                    break;
                case 9:
                    seed = 186;
                    break;
                case 10:
                    seed = 89;
                    break;
                case 11:
                    seed = 28;
                    break;
                case 12:
                    seed = 171;
                    break;
                case 13:
                    seed = 88;
                    break;
                case 14:
                    seed = 4;
                    break;
                case 15:
                    seed = 35;
                    break;
                case 16:
                    seed = 47;
                    break;
                case 17:
                    seed = 14;
                    break;
                case 18:
                    seed = 77;
                    break;
                case 19:
                    seed = 13;
                    break;
                case 20:
                    seed = 71;
                    break;
                case 21:
                    seed = 240;
                    break;
                case 22:
                    seed = 125;
                    break;
                case 23:
                    seed = 66;
                    break;
                case 24:
                    seed = 148;
                    break;
                case 25:
                    seed = 37;
                    break;
                case 26:
                    seed = 170;
                    break;
                case 27:
                    seed = 112;
                    break;
                case 28:
                    seed = 204;
                    break;
                case 29:
                    seed = 220;
                    break;
                case 30:
                    seed = 115;
                    break;
                case 31:
                    seed = 136;
                    break;
                case 32:
                    seed = 45;
                    break;
                case 33:
                    seed = 210;
                    break;
                case 34:
                    seed = 203;
                    break;
                case 35:
                    seed = 36;
                    break;
                case 36:
                    seed = 96;
                    break;
                case 37:
                    seed = 137;
                    break;
                case 38:
                    seed = 142;
                    break;
                case 39:
                    seed = 25;
                    break;
                case 40:
                    seed = 249;
                    break;
                case 41:
                    seed = 12;
                    break;
                case 42:
                    seed = 182;
                    break;
                case 43:
                    seed = 30;
                    break;
                case 44:
                    seed = 190;
                    break;
                case 45:
                    seed = 41;
                    break;
                case 46:
                    seed = 227;
                    break;
                case 47:
                    seed = 152;
                    break;
                case 48:
                    seed = 185;
                    break;
                case 49:
                    seed = 193;
                    break;
                case 50:
                    seed = 162;
                    break;
                case 51:
                    seed = 207;
                    break;
                case 52:
                    seed = 44;
                    break;
                case 53:
                    seed = 38;
                    break;
                case 54:
                    seed = 59;
                    break;
                case 55:
                    seed = 10;
                    break;
                case 56:
                    seed = 161;
                    break;
                case 57:
                    seed = 141;
                    break;
                case 58:
                    seed = 236;
                    break;
                case 59:
                    seed = 160;
                    break;
                case 60:
                    seed = 65;
                    break;
                case 61:
                    seed = 102;
                    break;
                case 62:
                    seed = 64;
                    break;
                case 63:
                    seed = 32;
                    break;
                case 64:
                    seed = 39;
                    break;
                case 65:
                    seed = 200;
                    break;
                case 66:
                    seed = 29;
                    break;
                case 67:
                    seed = 58;
                    break;
                case 68:
                    seed = 173;
                    break;
                case 69:
                    seed = 194;
                    break;
                case 70:
                    seed = 155;
                    break;
                case 71:
                    seed = 250;
                    break;
                case 72:
                    seed = 167;
                    break;
                case 73:
                    seed = 226;
                    break;
                case 74:
                    seed = 79;
                    break;
                case 75:
                    seed = 175;
                    break;
                case 76:
                    seed = 252;
                    break;
                case 77:
                    seed = 98;
                    break;
                case 78:
                    seed = 78;
                    break;
                case 79:
                    seed = 75;
                    break;
                case 80:
                    seed = 157;
                    break;
                case 81:
                    seed = 165;
                    break;
                case 82:
                    seed = 82;
                    break;
                case 83:
                    seed = 172;
                    break;
                case 84:
                    seed = 6;
                    break;
                case 85:
                    seed = 145;
                    break;
                case 86:
                    seed = 212;
                    break;
                case 87:
                    seed = 223;
                    break;
                case 88:
                    seed = 154;
                    break;
                case 89:
                    seed = 135;
                    break;
                case 90:
                    seed = 101;
                    break;
                case 91:
                    seed = 156;
                    break;
                case 92:
                    seed = 99;
                    break;
                case 93:
                    seed = 184;
                    break;
                case 94:
                    seed = 22;
                    break;
                case 95:
                    seed = 123;
                    break;
                case 96:
                    seed = 92;
                    break;
                case 97:
                    seed = 2;
                    break;
                case 98:
                    seed = 23;
                    break;
                case 99:
                    seed = 119;
                    break;
                case 100:
                    seed = 202;
                    break;
                case 101:
                    seed = 67;
                    break;
                case 102:
                    seed = 139;
                    break;
                case 103:
                    seed = 168;
                    break;
                case 104:
                    seed = 70;
                    break;
                case 105:
                    seed = 60;
                    break;
                case 106:
                    seed = 213;
                    break;
                case 107:
                    seed = 225;
                    break;
                case 108:
                    seed = 189;
                    break;
                case 109:
                    seed = 42;
                    break;
                case 110:
                    seed = 180;
                    break;
                case 111:
                    seed = 3;
                    break;
                case 112:
                    seed = 19;
                    break;
                case 113:
                    seed = 243;
                    break;
                case 114:
                    seed = 143;
                    break;
                case 115:
                    seed = 85;
                    break;
                case 116:
                    seed = 97;
                    break;
                case 117:
                    seed = 254;
                    break;
                case 118:
                    seed = 8;
                    break;
                case 119:
                    seed = 163;
                    break;
                case 120:
                    seed = 57;
                    break;
                case 121:
                    seed = 117;
                    break;
                case 122:
                    seed = 187;
                    break;
                case 123:
                    seed = 221;
                    break;
                case 124:
                    seed = 134;
                    break;
                case 125:
                    seed = 195;
                    break;
                case 126:
                    seed = 176;
                    break;
                case 127:
                    seed = 7;
                    break;
                case 128:
                    seed = 205;
                    break;
                case 129:
                    seed = 108;
                    break;
                case 130:
                    seed = 231;
                    break;
                case 131:
                    seed = 76;
                    break;
                case 132:
                    seed = 5;
                    break;
                case 133:
                    seed = 128;
                    break;
                case 134:
                    seed = 15;
                    break;
                case 135:
                    seed = 191;
                    break;
                case 136:
                    seed = 34;
                    break;
                case 137:
                    seed = 1;
                    break;
                case 138:
                    seed = 183;
                    break;
                case 139:
                    seed = 149;
                    break;
                case 140:
                    seed = 245;
                    break;
                case 141:
                    seed = 31;
                    break;
                case 142:
                    seed = 251;
                    break;
                case 143:
                    seed = 111;
                    break;
                case 144:
                    seed = 9;
                    break;
                case 145:
                    seed = 80;
                    break;
                case 146:
                    seed = 49;
                    break;
                case 147:
                    seed = 133;
                    break;
                case 148:
                    seed = 174;
                    break;
                case 149:
                    seed = 179;
                    break;
                case 150:
                    seed = 131;
                    break;
                case 151:
                    seed = 81;
                    break;
                case 152:
                    seed = 244;
                    break;
                case 153:
                    seed = 11;
                    break;
                case 154:
                    seed = 84;
                    break;
                case 155:
                    seed = 62;
                    break;
                case 156:
                    seed = 208;
                    break;
                case 157:
                    seed = 232;
                    break;
                case 158:
                    seed = 69;
                    break;
                case 159:
                    seed = 51;
                    break;
                case 160:
                    seed = 43;
                    break;
                case 161:
                    seed = 253;
                    break;
                case 162:
                    seed = 209;
                    break;
                case 163:
                    seed = 72;
                    break;
                case 164:
                    seed = 114;
                    break;
                case 165:
                    seed = 224;
                    break;
                case 166:
                    seed = 201;
                    break;
                case 167:
                    seed = 40;
                    break;
                case 168:
                    seed = 0;
                    break;
                case 169:
                    seed = 217;
                    break;
                case 170:
                    seed = 122;
                    break;
                case 171:
                    seed = 46;
                    break;
                case 172:
                    seed = 55;
                    break;
                case 173:
                    seed = 178;
                    break;
                case 174:
                    seed = 104;
                    break;
                case 175:
                    seed = 241;
                    break;
                case 176:
                    seed = 21;
                    break;
                case 177:
                    seed = 235;
                    break;
                case 178:
                    seed = 177;
                    break;
                case 179:
                    seed = 109;
                    break;
                case 180:
                    seed = 100;
                    break;
                case 181:
                    seed = 237;
                    break;
                case 182:
                    seed = 126;
                    break;
                case 183:
                    seed = 129;
                    break;
                case 184:
                    seed = 18;
                    break;
                case 185:
                    seed = 20;
                    break;
                case 186:
                    seed = 94;
                    break;
                case 187:
                    seed = 90;
                    break;
                case 188:
                    seed = 106;
                    break;
                case 189:
                    seed = 164;
                    break;
                case 190:
                    seed = 127;
                    break;
                case 191:
                    seed = 214;
                    break;
                case 192:
                    seed = 206;
                    break;
                case 193:
                    seed = 105;
                    break;
                case 194:
                    seed = 181;
                    break;
                case 195:
                    seed = 110;
                    break;
                case 196:
                    seed = 218;
                    break;
                case 197:
                    seed = 144;
                    break;
                case 198:
                    seed = 198;
                    break;
                case 199:
                    seed = 238;
                    break;
                case 200:
                    seed = 87;
                    break;
                case 201:
                    seed = 242;
                    break;
                case 202:
                    seed = 120;
                    break;
                case 203:
                    seed = 16;
                    break;
                case 204:
                    seed = 68;
                    break;
                case 205:
                    seed = 48;
                    break;
                case 206:
                    seed = 63;
                    break;
                case 207:
                    seed = 33;
                    break;
                case 208:
                    seed = 113;
                    break;
                case 209:
                    seed = 103;
                    break;
                case 210:
                    seed = 216;
                    break;
                case 211:
                    seed = 215;
                    break;
                case 212:
                    seed = 239;
                    break;
                case 213:
                    seed = 197;
                    break;
                case 214:
                    seed = 24;
                    break;
                case 215:
                    seed = 27;
                    break;
                case 216:
                    seed = 229;
                    break;
                case 217:
                    seed = 50;
                    break;
                case 218:
                    seed = 222;
                    break;
                case 219:
                    seed = 52;
                    break;
                case 220:
                    seed = 159;
                    break;
                case 221:
                    seed = 130;
                    break;
                case 222:
                    seed = 192;
                    break;
                case 223:
                    seed = 199;
                    break;
                case 224:
                    seed = 83;
                    break;
                case 225:
                    seed = 147;
                    break;
                case 226:
                    seed = 234;
                    break;
                case 227:
                    seed = 73;
                    break;
                case 228:
                    seed = 150;
                    break;
                case 229:
                    seed = 54;
                    break;
                case 230:
                    seed = 246;
                    break;
                case 231:
                    seed = 219;
                    break;
                case 232:
                    seed = 132;
                    break;
                case 233:
                    seed = 74;
                    break;
                case 234:
                    seed = 248;
                    break;
                case 235:
                    seed = 121;
                    break;
                case 236:
                    seed = 56;
                    break;
                case 237:
                    seed = 26;
                    break;
                case 238:
                    seed = 166;
                    break;
                case 239:
                    seed = 95;
                    break;
                case 240:
                    seed = 93;
                    break;
                case 241:
                    seed = 138;
                    break;
                case 242:
                    seed = 116;
                    break;
                case 243:
                    seed = 53;
                    break;
                case 244:
                    seed = 228;
                    break;
                case 245:
                    seed = 230;
                    break;
                case 246:
                    seed = 86;
                    break;
                case 247:
                    seed = 211;
                    break;
                case 248:
                    seed = 146;
                    break;
                case 249:
                    seed = 118;
                    break;
                case 250:
                    seed = 140;
                    break;
                case 251:
                    seed = 247;
                    break;
                case 252:
                    seed = 158;
                    break;
                case 253:
                    seed = 196;
                    break;
                case 254:
                    seed = 188;
                    break;
                default:
                    seed = 61;
                    break;
            }

            // key is unmasked with seed0 just as index was; its low byte and its second byte seed
            // the two running states.
            key ^= seed0;

            // Subtraction modulo 256: with a low key byte of 10 and seed 124, 10 - 124 = -114, and
            // adding 0x100 gives 142.
            int x0 = (key & 0xFF) - seed;
            if (x0 < 0) {
                x0 += 0x100;
            }

            // The second key byte is shifted down first: key 0x3A10 gives 0x3A = 58, and with seed
            // 124, 58 - 124 + 256 = 190.
            int x1 = ((key & 0xFFFF) >>> 8) - seed;
            if (x1 < 0) {
                x1 += 0x100;
            }

            // Even positions use x0 and odd positions use x1, so the two interleaved streams
            // evolve independently of each other.
            for (int i = 0; i < charArray.length; i++) {
                if (i % 2 == 0) {
                    charArray[i] = (char) (charArray[i] ^ x0);
                    // The state is shifted right by three and left by five, then mixed with the
                    // character just decoded, so each output depends on every earlier output of
                    // the same parity. State 1 becomes 0 | 32 = 32 before the XOR.
                    x0 = ((x0 >>> 3) | (x0 << 5)) ^ charArray[i];
                    // Masking keeps only the low byte, dropping the bits pushed above it by the
                    // left shift or by a wide character, which turns the two shifts into a byte
                    // rotation.
                    x0 &= 0xFF;
                } else {
                    charArray[i] = (char) (charArray[i] ^ x1);
                    x1 = ((x1 >>> 3) | (x1 << 5)) ^ charArray[i];
                    x1 &= 0xFF;
                }
            }
            // Interned before caching, so equal decoded strings from different entries share one
            // instance.
            decodedStrings[index] = new String(charArray).intern();
        }
        return decodedStrings[index];
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is. Callers that infer T as an
        // unchecked type need not declare it. The RuntimeException return type only lets a call be
        // written after throw, since the method never returns normally.
        throw (T) thrown;
    }
}
