package com.jetbrains.certificates;

import com.jetbrains.crypto.Bundle;
import com.jetbrains.crypto.Handle;
import com.jetbrains.crypto.Provider;
import com.jetbrains.security.crypto.impl.rsa.keys.params.RsaKeyParameters;
import com.runtime.core.support.Environment;
import com.valmetix.internal.Reflect;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Parses and validates certificate chains against a bundled root certificate and revocation lists
 */
public class CertificateParser {
    private static int codeNone;
    private static int codeKeyCheck;
    private static int codeException;
    private final Bundle bundle;
    private static int state;
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string table read by decode()
    static {
        String[] strings = new String[8];
        int index = 0;
        setState(0);
        String data = "";
        int offsetMax = "".length();
        char maxSize = '\u0005';
        int offset = -1;
        int key = 42;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + maxSize).toCharArray();
            int i = 0;
            do {
                switch (i % 7) {
                    case 0:
                        chars[i] = (char) (chars[i] ^ (key ^ 123));
                        break;
                    case 1:
                        chars[i] = (char) (chars[i] ^ (key ^ 36));
                        break;
                    case 2:
                        chars[i] = (char) (chars[i] ^ (key ^ 70));
                        break;
                    case 3:
                        chars[i] = (char) (chars[i] ^ (key ^ 125));
                        break;
                    case 4:
                        chars[i] = (char) (chars[i] ^ (key ^ 12));
                        break;
                    case 5:
                        chars[i] = (char) (chars[i] ^ (key ^ 18));
                        break;
                    default:
                        chars[i] = (char) (chars[i] ^ (key ^ 113));
                }
                i++;
            } while (i < chars.length);
            strings[index++] = new String(chars).intern();

            offset += maxSize;
            if (offset < offsetMax) {
                maxSize = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            offsetMax = "".length();
            maxSize = 'P';
            offset = -1;
            key = 52;
            lastPart = true;
        }
        encryptedStrings = strings;
        decodedStrings = new String[8];
        codeNone = 0;
        codeKeyCheck = 1;
        codeException = 2;
    }

    public CertificateParser(Bundle bundle) {
        this.bundle = bundle;
    }

    @NotNull
    protected Object loadCertificate(long ROOT) throws Exception {
        try {
            Object[] factoryArgs = Reflect.args(decode(-935184450 - -(char) -6958, -935053380 + -(char) -17096, (int) ROOT));
            Method createFactory = Reflect.method(8084271927468185194L, ROOT);
            Object certificateFactory;
            try {
                certificateFactory = createFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateArgs = Reflect.args(new ByteArrayInputStream((byte[]) bundle.rootCertificateData));
            Method parseCertificate = Reflect.method(8084492650533543032L, ROOT);
            try {
                return (Certificate) parseCertificate.invoke(certificateFactory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    public final Object verifyChain(byte[] bytes, Collection collection, boolean useCurrentDate, long ROOT) throws Exception {
        try {
            long ROOT_LOW = ROOT ^ 0x3E85B434CBB2L;
            long ROOT_HIGH = ROOT ^ 0x10667D648139L;
            long ROOT_SIG_PART1 = ROOT ^ 0x4D58758D9357L;
            int ROOT_SIG_PART1_HIGH = (int) (ROOT_SIG_PART1 >>> 32);
            long ROOT_SIG_PART1_LOW = (ROOT_SIG_PART1 << 32) >>> 32;
            long ROOT_SIG_PART2 = ROOT ^ 0x72F1AFB9C394L;
            int flag = checkState();

            Object[] factoryArgs = Reflect.args(decode(2088207240 + 21403, -2088207240 - 31479, (int) ROOT));
            Method createFactory = Reflect.method(-4935060110837572136L, ROOT);
            CertificateFactory certificateFactory;
            try {
                certificateFactory = (CertificateFactory) createFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] crlArgs = Reflect.args(new ByteArrayInputStream((byte[]) bundle.crlData));
            Method parseCrls = Reflect.method(-4934898283692424291L, ROOT);
            Collection crlArray;
            try {
                crlArray = (Collection) parseCrls.invoke(certificateFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateArgs = Reflect.args(new ByteArrayInputStream(bytes));
            Method parseCertificate = Reflect.method(-4934856955258071094L, ROOT);
            X509Certificate targetCertificate;
            try {
                targetCertificate = (X509Certificate) parseCertificate.invoke(certificateFactory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Set<Certificate> certificateSet = new HashSet<>();
            certificateSet.add(targetCertificate);
            boolean ok = false;
            int errCode = codeNone;
            try {
                X509Certificate rootCertificate = (X509Certificate) loadCertificate(ROOT_LOW);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = Reflect.args(targetCertificate);
                Method selectCertificate = Reflect.method(-4935825396810011304L, ROOT);
                try {
                    selectCertificate.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters builderParameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCertificate, null)), selector);
                if (flag != 0) {
                    Object[] switchArgs = Reflect.args(false);
                    Method setSwitch = Reflect.method(-4935926840836481145L, ROOT);
                    try {
                        setSwitch.invoke(builderParameters, switchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (flag == 0 || !useCurrentDate) {
                    Object[] readDateArgs = Reflect.noArgs();
                    Method readDate = Reflect.method(-4935699989824819833L, ROOT);
                    Object date;
                    try {
                        date = readDate.invoke(targetCertificate, readDateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dateArgs = Reflect.args(date);
                    Method setDate = Reflect.method(-4935764507503358144L, ROOT);
                    try {
                        setDate.invoke(builderParameters, dateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                boolean addCertStore = true;
                Iterator certIterator = collection.iterator();
                while (certIterator.hasNext()) {
                    byte[] cert = (byte[]) certIterator.next();
                    Object[] certArgs = Reflect.args(new ByteArrayInputStream(cert));
                    Method parseCert = Reflect.method(-4934856955258071094L, ROOT);
                    Certificate parsed;
                    try {
                        parsed = (Certificate) parseCert.invoke(certificateFactory, certArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    certificateSet.add(parsed);
                    if (flag == 0) {
                        addCertStore = false;
                        break;
                    }
                }
                if (addCertStore) {
                    Object[] storeArgs = Reflect.args(decode(2088207240 + 21400, 2088207240 + 26029, (int) ROOT),
                            new CollectionCertStoreParameters(certificateSet));
                    Method createStore = Reflect.method(-4935530734997940564L, ROOT);
                    Object certStore;
                    try {
                        certStore = createStore.invoke(null, storeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] addStoreArgs = Reflect.args(certStore);
                    Method addStore = Reflect.method(-4935599591802089367L, ROOT);
                    try {
                        addStore.invoke(builderParameters, addStoreArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                validation:
                {
                    Object[] builderArgs = Reflect.args(decode(2088207240 + 21401, -2088207240 - 19526, (int) ROOT));
                    Method createBuilder = Reflect.method(-4935402768443221052L, ROOT);
                    Object certPathBuilder;
                    try {
                        certPathBuilder = createBuilder.invoke(null, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] buildArgs = Reflect.args(builderParameters);
                    Method build = Reflect.method(-4935491419237447379L, ROOT);
                    Object buildResult;
                    try {
                        buildResult = build.invoke(certPathBuilder, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] pathArgs = Reflect.noArgs();
                    Method readPath = Reflect.method(-4931882484682849287L, ROOT);
                    CertPath certPath;
                    try {
                        certPath = (CertPath) readPath.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (certPath == null) {
                        break validation;
                    }
                    Object[] validatorArgs = Reflect.args(decode(2088207240 + 21406, -2088207240 - 1746, (int) ROOT));
                    Method createValidator = Reflect.method(-4931986343515297294L, ROOT);
                    Object validator;
                    try {
                        validator = createValidator.invoke(null, validatorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] validateArgs = Reflect.args(certPath, builderParameters);
                    Method validate = Reflect.method(-4931751113560331056L, ROOT);
                    try {
                        ok = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] listArgs = Reflect.noArgs();
                    Method readCertificates = Reflect.method(-4931819457029201413L, ROOT);
                    List certificateList;
                    try {
                        certificateList = (List) readCertificates.invoke(certPath, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flag != 0 && certificateList == null) {
                        break validation;
                    }
                    if (!certificateList.isEmpty()) {
                        List certificateChain = new ArrayList<>(certificateList);
                        certificateChain.add(rootCertificate);
                        X509Certificate previous = null;
                        Iterator chainIterator = certificateChain.iterator();
                        // Each certificate is checked with the public key of the one that follows it
                        do {
                            if (!chainIterator.hasNext()) {
                                break;
                            }
                            Certificate next = (Certificate) chainIterator.next();
                            X509Certificate current = (X509Certificate) X509Certificate.class.cast(next);
                            if (flag == 0) {
                                break;
                            }
                            if (previous == null) {
                                previous = current;
                                continue;
                            }
                            PublicKey key = current.getPublicKey();
                            Object[] algorithmArgs = Reflect.noArgs();
                            Method readAlgorithm = Reflect.method(-4931636267706456141L, ROOT);
                            String algorithm;
                            try {
                                algorithm = (String) readAlgorithm.invoke(previous, algorithmArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Bundle sigGen = Provider.forAlgorithm(algorithm, ROOT_HIGH);
                            if (sigGen != null && key instanceof RSAPublicKey && flag != 0) {
                                RsaKeyParameters keyParameters = new RsaKeyParameters(ROOT_SIG_PART1_HIGH, false, ROOT_SIG_PART1_LOW,
                                        ((RSAPublicKey) RSAPublicKey.class.cast(key)).getModulus(),
                                        ((RSAPublicKey) RSAPublicKey.class.cast(key)).getPublicExponent());
                                Object[] dataArgs = Reflect.noArgs();
                                Method readData = Reflect.method(-4931679751727985435L, ROOT);
                                byte[] data;
                                try {
                                    data = (byte[]) readData.invoke(previous, dataArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] signatureArgs = Reflect.noArgs();
                                Method readSignature = Reflect.method(-4931448382768544092L, ROOT);
                                byte[] signature;
                                try {
                                    signature = (byte[]) readSignature.invoke(previous, signatureArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                ok = Provider.verify(sigGen, keyParameters, data, ROOT_SIG_PART2, signature);
                            } else {
                                Signature signatureVerify = Signature.getInstance(algorithm);
                                Object[] initArgs = Reflect.args(key);
                                Method initVerify = Reflect.method(-4931537012904375071L, ROOT);
                                try {
                                    initVerify.invoke(signatureVerify, initArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] dataArgs = Reflect.noArgs();
                                Method readData = Reflect.method(-4931679751727985435L, ROOT);
                                byte[] data;
                                try {
                                    data = (byte[]) readData.invoke(previous, dataArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                signatureVerify.update(data);
                                Object[] signatureArgs = Reflect.noArgs();
                                Method readSignature = Reflect.method(-4931448382768544092L, ROOT);
                                byte[] signature;
                                try {
                                    signature = (byte[]) readSignature.invoke(previous, signatureArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                ok = signatureVerify.verify(signature);
                            }

                            if (flag != 0 && ok && key instanceof RSAPublicKey
                                    && !createPrimalityTest(((RSAPublicKey) RSAPublicKey.class.cast(key)).getPublicExponent(),
                                    ((RSAPublicKey) RSAPublicKey.class.cast(key)).getModulus()).get()) {
                                ok = false;
                                errCode = codeKeyCheck;
                            }

                            if (!ok) {
                                break;
                            }
                            previous = current;
                        } while (flag != 0);
                    }
                }
            } catch (Exception e) {
                ok = false;
                errCode = codeException;
            }

            if (!ok) {
                String codeString = errCode > 0 ? decode(2088207240 + 21407, -2088207240 - 20292, (int) ROOT) + errCode + "" : "";
                throw new InvalidCertificateException(this, decode(2088207240 + 21404, -2088207240 - 20426, (int) ROOT) + codeString);
            }

            Iterator crlIterator = crlArray.iterator();
            crlLoop:
            while (true) {
                boolean hasNext = crlIterator.hasNext();
                certificateLoop:
                while (hasNext) {
                    CRL crl = (CRL) crlIterator.next();
                    for (Certificate certificate : certificateSet) {
                        Object[] revokedArgs = Reflect.args(certificate);
                        Method isRevoked = Reflect.method(-4932466797962055313L, ROOT);
                        try {
                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flag == 0) {
                            continue certificateLoop;
                        }
                        if (hasNext) {
                            throw new RevokedCertificateException(this, decode(2088207240 + 21405, 2088207240 + 24267, (int) ROOT));
                        }
                        if (flag == 0) {
                            break;
                        }
                    }
                    if (flag != 0) {
                        continue crlLoop;
                    }
                    break;
                }

                Handle handle = Handle.fromCertificate(targetCertificate);
                if (Environment.current() == null) {
                    flag++;
                    setState(flag);
                }
                return handle;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Supplier<Boolean> createPrimalityTest(BigInteger exp, BigInteger modulus) {
        return () -> {
            try {
                long ROOT = 123580857373333L;
                long ROOT_LOW = ROOT ^ 0x29FD6B0FD42FL;
                int flag = checkState();
                Object[] lengthArgs = Reflect.noArgs();
                Method readLength = Reflect.method(-3249014241364901620L, ROOT);
                int length;
                try {
                    length = (Integer) readLength.invoke(modulus, lengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger sample = new BigInteger(Math.max(length >> 1, 128), new Random());
                boolean tmp;
                Object[] firstArgs = Reflect.args(sample);
                Method firstStep = Reflect.method(-3248794611541791590L, ROOT);
                Object firstResult;
                try {
                    firstResult = firstStep.invoke(modulus, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondArgs = Reflect.args(modulus);
                Method secondStep = Reflect.method(-3247524785173984854L, ROOT);
                Object secondResult;
                try {
                    secondResult = secondStep.invoke(firstResult, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] compareArgs = Reflect.args(secondResult);
                Method compare = Reflect.method(-3247148595180342699L, ROOT);
                try {
                    tmp = (Boolean) compare.invoke(sample, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The library power must agree with the local modPow implementation
                if (flag != 0 && tmp) {
                    Object[] powArgs = Reflect.args(exp, modulus);
                    Method power = Reflect.method(-3248865072287734358L, ROOT);
                    Object powered;
                    try {
                        powered = power.invoke(sample, powArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] matchArgs = Reflect.args(modPow(sample, exp, ROOT_LOW, modulus));
                    Method match = Reflect.method(-3247148595180342699L, ROOT);
                    try {
                        tmp = (Boolean) match.invoke(powered, matchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return tmp;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        };
    }

    private static Object modPow(BigInteger base, BigInteger exp, long ROOT, BigInteger modulus) {
        try {
            int flag = checkState();
            BigInteger result = (BigInteger) Reflect.field(486429210668656936L, ROOT).get(null);
            if (flag != 0) {
                Object[] sameArgs = Reflect.args(modulus);
                Method same = Reflect.method(486642145115121274L, ROOT);
                boolean isSame;
                try {
                    isSame = (Boolean) same.invoke(result, sameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (isSame) {
                    return (BigInteger) Reflect.field(486566990859021207L, ROOT).get(null);
                }
                result = (BigInteger) Reflect.field(486429210668656936L, ROOT).get(null);
            }
            Object[] reduceBaseArgs = Reflect.args(modulus);
            Method reduceBase = Reflect.method(486758833857912197L, ROOT);
            BigInteger square;
            try {
                square = (BigInteger) reduceBase.invoke(base, reduceBaseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            do {
                Object[] compareArgs = Reflect.args(Reflect.field(486566990859021207L, ROOT).get(null));
                Method compare = Reflect.method(486677252181687639L, ROOT);
                int comparison;
                try {
                    comparison = (Integer) compare.invoke(exp, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (comparison <= 0) {
                    break;
                }
                if (flag == 0) {
                    return exp;
                }
                Object[] bitArgs = Reflect.args(0);
                Method readBit = Reflect.method(486902880212932981L, ROOT);
                boolean z;
                try {
                    z = (Boolean) readBit.invoke(exp, bitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (z) {
                    Object[] multiplyArgs = Reflect.args(square);
                    Method multiply = Reflect.method(486832462310191912L, ROOT);
                    Object product;
                    try {
                        product = multiply.invoke(result, multiplyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] reduceArgs = Reflect.args(modulus);
                    Method reduce = Reflect.method(486758833857912197L, ROOT);
                    try {
                        result = (BigInteger) reduce.invoke(product, reduceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object[] shiftArgs = Reflect.args(1);
                Method shift = Reflect.method(488194464027150235L, ROOT);
                try {
                    exp = (BigInteger) shift.invoke(exp, shiftArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] squareArgs = Reflect.args(square);
                Method multiplySquare = Reflect.method(486832462310191912L, ROOT);
                Object squared;
                try {
                    squared = multiplySquare.invoke(square, squareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] reduceSquareArgs = Reflect.args(modulus);
                Method reduceSquare = Reflect.method(486758833857912197L, ROOT);
                try {
                    square = (BigInteger) reduceSquare.invoke(squared, reduceSquareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (flag != 0);

            return result;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }

    public static int checkState() {
        return getState() == 0 ? 60 : 0;
    }

    private static Exception wrapException(Exception e) {
        return e;
    }

    private static String decode(int i, int n, int group) {
        int index = (i ^ group ^ 0x6cd4) & 0xFFFF;
        if (decodedStrings[index] == null) {
            char[] x = encryptedStrings[index].toCharArray();
            int dummy = x[0];
            switch (dummy & 0xFF) {
                case 0:
                    dummy = 249;
                    break;
                case 1:
                    dummy = 94;
                    break;
                case 2:
                    dummy = 203;
                    break;
                case 3:
                    dummy = 24;
                    break;
                case 4:
                    dummy = 90;
                    break;
                case 5:
                    dummy = 162;
                    break;
                case 6:
                    dummy = 53;
                    break;
                case 7:
                    dummy = 176;
                    break;
                case 8:
                    dummy = 216;
                    break;
                case 9:
                    dummy = 111;
                    break;
                case 10:
                    dummy = 82;
                    break;
                case 11:
                    dummy = 151;
                    break;
                case 12:
                    dummy = 202;
                    break;
                case 13:
                    dummy = 193;
                    break;
                case 14:
                    dummy = 195;
                    break;
                case 15:
                    dummy = 152;
                    break;
                case 16:
                    dummy = 16;
                    break;
                case 17:
                    dummy = 168;
                    break;
                case 18:
                    dummy = 68;
                    break;
                case 19:
                    dummy = 204;
                    break;
                case 20:
                    dummy = 241;
                    break;
                case 21:
                    dummy = 49;
                    break;
                case 22:
                    dummy = 26;
                    break;
                case 23:
                    dummy = 59;
                    break;
                case 24:
                    dummy = 180;
                    break;
                case 25:
                    dummy = 42;
                    break;
                case 26:
                    dummy = 133;
                    break;
                case 27:
                    dummy = 38;
                    break;
                case 28:
                    dummy = 217;
                    break;
                case 29:
                    dummy = 213;
                    break;
                case 30:
                    dummy = 80;
                    break;
                case 31:
                    dummy = 219;
                    break;
                case 32:
                    dummy = 63;
                    break;
                case 33:
                    dummy = 198;
                    break;
                case 34:
                    dummy = 92;
                    break;
                case 35:
                    dummy = 116;
                    break;
                case 36:
                    dummy = 156;
                    break;
                case 37:
                    dummy = 50;
                    break;
                case 38:
                    dummy = 220;
                    break;
                case 39:
                    dummy = 175;
                    break;
                case 40:
                    dummy = 75;
                    break;
                case 41:
                    dummy = 71;
                    break;
                case 42:
                    dummy = 158;
                    break;
                case 43:
                    dummy = 64;
                    break;
                case 44:
                    dummy = 123;
                    break;
                case 45:
                    dummy = 174;
                    break;
                case 46:
                    dummy = 84;
                    break;
                case 47:
                    dummy = 228;
                    break;
                case 48:
                    dummy = 167;
                    break;
                case 49:
                    dummy = 130;
                    break;
                case 50:
                    dummy = 201;
                    break;
                case 51:
                    dummy = 138;
                    break;
                case 52:
                    dummy = 54;
                    break;
                case 53:
                    dummy = 245;
                    break;
                case 54:
                    dummy = 153;
                    break;
                case 55:
                    dummy = 13;
                    break;
                case 56:
                    dummy = 56;
                    break;
                case 57:
                    dummy = 159;
                    break;
                case 58:
                    dummy = 25;
                    break;
                case 59:
                    dummy = 85;
                    break;
                case 60:
                    dummy = 183;
                    break;
                case 61:
                    dummy = 115;
                    break;
                case 62:
                    dummy = 160;
                    break;
                case 63:
                    dummy = 179;
                    break;
                case 64:
                    dummy = 215;
                    break;
                case 65:
                    dummy = 9;
                    break;
                case 66:
                    dummy = 165;
                    break;
                case 67:
                    dummy = 62;
                    break;
                case 68:
                    dummy = 124;
                    break;
                case 69:
                    dummy = 79;
                    break;
                case 70:
                    dummy = 236;
                    break;
                case 71:
                    dummy = 89;
                    break;
                case 72:
                    dummy = 81;
                    break;
                case 73:
                    dummy = 117;
                    break;
                case 74:
                    dummy = 114;
                    break;
                case 75:
                    dummy = 102;
                    break;
                case 76:
                    dummy = 235;
                    break;
                case 77:
                    dummy = 29;
                    break;
                case 78:
                    dummy = 58;
                    break;
                case 79:
                    dummy = 120;
                    break;
                case 80:
                    dummy = 173;
                    break;
                case 81:
                    dummy = 234;
                    break;
                case 82:
                    dummy = 232;
                    break;
                case 83:
                    dummy = 11;
                    break;
                case 84:
                    dummy = 83;
                    break;
                case 85:
                    dummy = 106;
                    break;
                case 86:
                    dummy = 190;
                    break;
                case 87:
                    dummy = 0;
                    break;
                case 88:
                    dummy = 225;
                    break;
                case 89:
                    dummy = 150;
                    break;
                case 90:
                    dummy = 40;
                    break;
                case 91:
                    dummy = 72;
                    break;
                case 92:
                    dummy = 212;
                    break;
                case 93:
                    dummy = 155;
                    break;
                case 94:
                    dummy = 192;
                    break;
                case 95:
                    dummy = 242;
                    break;
                case 96:
                    dummy = 91;
                    break;
                case 97:
                    dummy = 31;
                    break;
                case 98:
                    dummy = 196;
                    break;
                case 99:
                    dummy = 99;
                    break;
                case 100:
                    dummy = 23;
                    break;
                case 101:
                    dummy = 122;
                    break;
                case 102:
                    dummy = 110;
                    break;
                case 103:
                    dummy = 218;
                    break;
                case 104:
                    dummy = 143;
                    break;
                case 105:
                    dummy = 51;
                    break;
                case 106:
                    dummy = 254;
                    break;
                case 107:
                    dummy = 253;
                    break;
                case 108:
                    dummy = 126;
                    break;
                case 109:
                    dummy = 119;
                    break;
                case 110:
                    dummy = 6;
                    break;
                case 111:
                    dummy = 39;
                    break;
                case 112:
                    dummy = 87;
                    break;
                case 113:
                    dummy = 95;
                    break;
                case 114:
                    dummy = 113;
                    break;
                case 115:
                    dummy = 108;
                    break;
                case 116:
                    dummy = 142;
                    break;
                case 117:
                    dummy = 188;
                    break;
                case 118:
                    dummy = 22;
                    break;
                case 119:
                    dummy = 129;
                    break;
                case 120:
                    dummy = 34;
                    break;
                case 121:
                    dummy = 210;
                    break;
                case 122:
                    dummy = 5;
                    break;
                case 123:
                    dummy = 206;
                    break;
                case 124:
                    dummy = 186;
                    break;
                case 125:
                    dummy = 3;
                    break;
                case 126:
                    dummy = 243;
                    break;
                case 127:
                    dummy = 163;
                    break;
                case 128:
                    dummy = 187;
                    break;
                case 129:
                    dummy = 149;
                    break;
                case 130:
                    dummy = 15;
                    break;
                case 131:
                    dummy = 127;
                    break;
                case 132:
                    dummy = 209;
                    break;
                case 133:
                    dummy = 121;
                    break;
                case 134:
                    dummy = 105;
                    break;
                case 135:
                    dummy = 97;
                    break;
                case 136:
                    dummy = 224;
                    break;
                case 137:
                    dummy = 41;
                    break;
                case 138:
                    dummy = 47;
                    break;
                case 139:
                    dummy = 76;
                    break;
                case 140:
                    dummy = 161;
                    break;
                case 141:
                    dummy = 191;
                    break;
                case 142:
                    dummy = 128;
                    break;
                case 143:
                    dummy = 78;
                    break;
                case 144:
                    dummy = 240;
                    break;
                case 145:
                    dummy = 194;
                    break;
                case 146:
                    dummy = 2;
                    break;
                case 147:
                    dummy = 125;
                    break;
                case 148:
                    dummy = 77;
                    break;
                case 149:
                    dummy = 52;
                    break;
                case 150:
                    dummy = 177;
                    break;
                case 151:
                    dummy = 21;
                    break;
                case 152:
                    dummy = 32;
                    break;
                case 153:
                    dummy = 33;
                    break;
                case 154:
                    dummy = 93;
                    break;
                case 155:
                    dummy = 189;
                    break;
                case 156:
                    dummy = 98;
                    break;
                case 157:
                    dummy = 73;
                    break;
                case 158:
                    dummy = 96;
                    break;
                case 159:
                    dummy = 14;
                    break;
                case 160:
                    dummy = 154;
                    break;
                case 161:
                    dummy = 229;
                    break;
                case 162:
                    dummy = 140;
                    break;
                case 163:
                    dummy = 207;
                    break;
                case 164:
                    dummy = 131;
                    break;
                case 165:
                    dummy = 252;
                    break;
                case 166:
                    dummy = 10;
                    break;
                case 167:
                    dummy = 230;
                    break;
                case 168:
                    dummy = 208;
                    break;
                case 169:
                    dummy = 132;
                    break;
                case 170:
                    dummy = 181;
                    break;
                case 171:
                    dummy = 101;
                    break;
                case 172:
                    dummy = 141;
                    break;
                case 173:
                    dummy = 103;
                    break;
                case 174:
                    dummy = 1;
                    break;
                case 175:
                    dummy = 182;
                    break;
                case 176:
                    dummy = 8;
                    break;
                case 177:
                    dummy = 30;
                    break;
                case 178:
                    dummy = 148;
                    break;
                case 179:
                    dummy = 86;
                    break;
                case 180:
                    dummy = 237;
                    break;
                case 181:
                    dummy = 255;
                    break;
                case 182:
                    dummy = 164;
                    break;
                case 183:
                    dummy = 136;
                    break;
                case 184:
                    dummy = 246;
                    break;
                case 185:
                    dummy = 45;
                    break;
                case 186:
                    dummy = 18;
                    break;
                case 187:
                    dummy = 100;
                    break;
                case 188:
                    dummy = 200;
                    break;
                case 189:
                    dummy = 74;
                    break;
                case 190:
                    dummy = 35;
                    break;
                case 191:
                    dummy = 48;
                    break;
                case 192:
                    dummy = 104;
                    break;
                case 193:
                    dummy = 69;
                    break;
                case 194:
                    dummy = 61;
                    break;
                case 195:
                    dummy = 250;
                    break;
                case 196:
                    dummy = 172;
                    break;
                case 197:
                    dummy = 57;
                    break;
                case 198:
                    dummy = 20;
                    break;
                case 199:
                    dummy = 139;
                    break;
                case 200:
                    dummy = 144;
                    break;
                case 201:
                    dummy = 197;
                    break;
                case 202:
                    dummy = 239;
                    break;
                case 203:
                    dummy = 231;
                    break;
                case 204:
                    dummy = 170;
                    break;
                case 205:
                    dummy = 55;
                    break;
                case 206:
                    dummy = 233;
                    break;
                case 207:
                    dummy = 36;
                    break;
                case 208:
                    dummy = 134;
                    break;
                case 209:
                    dummy = 137;
                    break;
                case 210:
                    dummy = 238;
                    break;
                case 211:
                    dummy = 67;
                    break;
                case 212:
                    dummy = 109;
                    break;
                case 213:
                    dummy = 7;
                    break;
                case 214:
                    dummy = 145;
                    break;
                case 215:
                    dummy = 169;
                    break;
                case 216:
                    dummy = 112;
                    break;
                case 217:
                    dummy = 65;
                    break;
                case 218:
                    dummy = 28;
                    break;
                case 219:
                    dummy = 227;
                    break;
                case 220:
                    dummy = 247;
                    break;
                case 221:
                    dummy = 226;
                    break;
                case 222:
                    dummy = 214;
                    break;
                case 223:
                    dummy = 146;
                    break;
                case 224:
                    dummy = 221;
                    break;
                case 225:
                    dummy = 37;
                    break;
                case 226:
                    dummy = 12;
                    break;
                case 227:
                    dummy = 185;
                    break;
                case 228:
                    dummy = 4;
                    break;
                case 229:
                    dummy = 223;
                    break;
                case 230:
                    dummy = 66;
                    break;
                case 231:
                    dummy = 135;
                    break;
                case 232:
                    dummy = 19;
                    break;
                case 233:
                    dummy = 27;
                    break;
                case 234:
                    dummy = 70;
                    break;
                case 235:
                    dummy = 166;
                    break;
                case 236:
                    dummy = 147;
                    break;
                case 237:
                    dummy = 118;
                    break;
                case 238:
                    dummy = 184;
                    break;
                case 239:
                    dummy = 171;
                    break;
                case 240:
                    dummy = 178;
                    break;
                case 241:
                    dummy = 46;
                    break;
                case 242:
                    dummy = 222;
                    break;
                case 243:
                    dummy = 44;
                    break;
                case 244:
                    dummy = 199;
                    break;
                case 245:
                    dummy = 248;
                    break;
                case 246:
                    dummy = 88;
                    break;
                case 247:
                    dummy = 244;
                    break;
                case 248:
                    dummy = 211;
                    break;
                case 249:
                    dummy = 60;
                    break;
                case 250:
                    dummy = 251;
                    break;
                case 251:
                    dummy = 205;
                    break;
                case 252:
                    dummy = 17;
                    break;
                case 253:
                    dummy = 157;
                    break;
                case 254:
                    dummy = 43;
                    break;
                default:
                    dummy = 107;
            }
            int ld = dummy;
            int salt = n ^ group;
            int a = (salt & 0xFF) - ld;
            if (a < 0)
                a += 256;
            int b = ((salt & 0xFFFF) >>> 8) - ld;
            if (b < 0)
                b += 256;
            for (int pos = 0; pos < x.length; pos++) {
                switch (pos % 2) {
                    case 0:
                        x[pos] ^= a;
                        a = (a >>> 3 | a << 5);
                        a ^= x[pos];
                        a &= 0xFF;
                        break;
                    default:
                        x[pos] ^= b;
                        b = (b >>> 3 | b << 5);
                        b ^= x[pos];
                        b &= 0xFF;
                }
            }
            decodedStrings[index] = new String(x).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
