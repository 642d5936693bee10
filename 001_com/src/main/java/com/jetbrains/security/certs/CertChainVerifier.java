package com.jetbrains.security.certs;

import com.intellij.ide.runtime.Marker;
import com.intellij.ide.runtime.reflect.ReflectionAccess;
import com.intellij.remote.rpc.access.ReflectiveAccessException;
import com.jetbrains.bootstrap.CertSource;
import com.jetbrains.bootstrap.ValueHolder;
import com.jetbrains.security.bootstrap.crypto.rsa.spec.keys.RsaPublicKeyParams;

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

public class CertChainVerifier {

    private final CertSource holder;

    private static int[] state;

    private static final String[] encryptedStrings;

    private static final String[] decodedStrings;

    // Unpacks the string table used by decodeString.
    static {
        String[] table = new String[8];
        int[] initialState = new int[2];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        setState(initialState);
        char chunkLength = '\u0005';
        int position = -1;
        decode: while (true) {
            int salt = 94;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int previousMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = salt;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int bound = limit;
                        char[] view = buffer;
                        int keyCopy = key;
                        limit = bound;
                        if (bound <= index) {
                            String value = new String(buffer).intern();
                            int remaining = limit;
                            switch (currentMode) {
                                case 0:
                                    table[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    encryptedStrings = table;
                                    decodedStrings = new String[8];
                                    break decode;
                                default:
                                    table[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue decode;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = 'P';
                                    position = -1;
                                    break;
                            }
                            salt = 95;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = key;
                    char[] target = buffer;
                    int offset = index;
                    while (true) {
                        char[] output = target;
                        int slot = offset;
                        int xorKey = mask;
                        char original = target[offset];
                        int step;
                        switch (index % 7) {
                            case 0:
                                step = 5;
                                break;
                            case 1:
                                step = 101;
                                break;
                            case 2:
                                step = 78;
                                break;
                            case 3:
                                step = 93;
                                break;
                            case 4:
                                step = 96;
                                break;
                            case 5:
                                step = 39;
                                break;
                            default:
                                step = 126;
                                break;
                        }
                        output[slot] = (char) (original ^ (xorKey ^ step));
                        index++;
                        if (key != 0) {
                            pending = 1;
                            break;
                        }
                        mask = key;
                        target = buffer;
                        offset = key;
                    }
                }
            }
        }
    }

    public CertChainVerifier(CertSource source) {
        this.holder = source;
    }

    @NotNull
    protected Object loadCertificate(long seed) throws Exception {
        try {
            Object[] factoryArgs = ReflectionAccess.args(decodeString(1748211660 - 20510, 1748211660 - (char) -27877, (int) seed));
            Method factoryMethod = ReflectionAccess.method(-7143033750927757158L, seed);
            Object factory;
            try {
                factory = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object source = ReflectionAccess.field(-7144389411459734616L, seed).get(this);
            Object[] streamArgs = ReflectionAccess.args(new ByteArrayInputStream(
                    (byte[]) ReflectionAccess.field(-7053143292506545985L, seed).get(source)));
            Method readMethod = ReflectionAccess.method(-7144600112755976480L, seed);
            try {
                return (Certificate) readMethod.invoke(factory, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public final Object validateChain(byte[] certificateBytes, long seed, Collection intermediates, boolean useCurrentDate) throws Exception {
        try {
            long rootSeed = seed ^ 0x462f8481b6c8L;
            long sourceBits = seed ^ 0x48c9d8d070cbL;
            int sourceKey = (int) (sourceBits >>> 32);
            long sourceSeed = sourceBits << 32 >>> 32;
            long paramsSeed = seed ^ 0x2cf6146a8792L;
            long verifySeed = seed ^ 0x5757ba850d1eL;
            long resultBits = seed ^ 0x4c75e7cd8e3aL;
            int resultKey = (int) (resultBits >>> 32);
            long resultSeed = resultBits << 32 >>> 32;
            Object[] factoryArgs = ReflectionAccess.args(decodeString(-323873970 - -(char) -8679, -323873970 - -31787, (int) seed));
            Method factoryMethod = ReflectionAccess.method(3032785713110353490L, seed);
            CertificateFactory createdFactory;
            try {
                createdFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            CertificateFactory factory = createdFactory;
            Object source = ReflectionAccess.field(3031557522895983968L, seed).get(this);
            Object[] crlArgs = ReflectionAccess.args(
                    new ByteArrayInputStream((byte[]) ReflectionAccess.field(2942608651442353615L, seed).get(source)));
            Method crlMethod = ReflectionAccess.method(3031319326001994325L, seed);
            Collection parsedCrls;
            try {
                parsedCrls = (Collection) crlMethod.invoke(factory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Collection crls = parsedCrls;
            int[] currentState = getState();
            Object[] certificateArgs = ReflectionAccess.args(new ByteArrayInputStream(certificateBytes));
            Method certificateMethod = ReflectionAccess.method(3031219566013800488L, seed);
            Object parsedCertificate;
            try {
                parsedCertificate = certificateMethod.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate certificate = (X509Certificate) parsedCertificate;
            Set certificates = new HashSet<>();
            certificates.add(certificate);
            boolean valid = false;
            int[] state = currentState;
            int failureCode = 0;
            try {
                Object[] rootArgs = ReflectionAccess.args(rootSeed);
                Method rootMethod = ReflectionAccess.method(3031549598201425698L, seed);
                Object rootResult;
                try {
                    rootResult = rootMethod.invoke(this, rootArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                X509Certificate root = (X509Certificate) rootResult;
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionAccess.args(certificate);
                Method selectorMethod = ReflectionAccess.method(3031448017264701611L, seed);
                try {
                    selectorMethod.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(root,
                        null)), selector);
                configured: {
                    PKIXBuilderParameters target;
                    Object dateValue;
                    applyDate: {
                        readDate: {
                            Exception configError;
                            try {
                                target = parameters;
                                dateValue = state;
                                if (seed <= 0L) {
                                    break applyDate;
                                }
                                if (dateValue == null) {
                                    break readDate;
                                }
                                try {
                                    Object[] revocationArgs = ReflectionAccess.args(false);
                                    Method revocationMethod = ReflectionAccess.method(3031395587426659347L, seed);
                                    PKIXBuilderParameters revocationTarget = target;
                                    try {
                                        revocationMethod.invoke(revocationTarget, revocationArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!useCurrentDate) {
                                        target = parameters;
                                        break readDate;
                                    }
                                    break configured;
                                } catch (Exception e) {
                                    configError = e;
                                }
                            } catch (Exception e) {
                                try {
                                    throw passThrough(e);
                                } catch (Exception rethrown) {
                                    configError = rethrown;
                                }
                            }
                            throw passThrough(configError);
                        }
                        Object[] dateArgs = ReflectionAccess.noArgs();
                        Method dateMethod = ReflectionAccess.method(3031061721424735107L, seed);
                        try {
                            dateValue = dateMethod.invoke(certificate, dateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] setDateArgs = ReflectionAccess.args(dateValue);
                    Method setDateMethod = ReflectionAccess.method(3030935062749132005L, seed);
                    PKIXBuilderParameters dateTarget = target;
                    try {
                        setDateMethod.invoke(dateTarget, setDateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator iterator = intermediates.iterator();
                buildPath: while (true) {
                    Object builder;
                    createBuilder: {
                        addStore: {
                            if (iterator.hasNext()) {
                                byte[] encoded = (byte[]) iterator.next();
                                do {
                                    try {
                                        Object[] encodedArgs = ReflectionAccess.args(new ByteArrayInputStream(encoded));
                                        Method parseMethod = ReflectionAccess.method(3031219566013800488L, seed);
                                        Certificate intermediate;
                                        try {
                                            intermediate = (Certificate) parseMethod.invoke(factory, encodedArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        certificates.add(intermediate);
                                        builder = state;
                                        if (seed <= 0L) {
                                            break createBuilder;
                                        }
                                        if (builder == null) {
                                            break addStore;
                                        }
                                        if (state != null) {
                                            continue buildPath;
                                        }
                                    } catch (Exception e) {
                                        throw passThrough(e);
                                    }
                                } while (seed <= 0L);
                            }
                            Object[] storeArgs = ReflectionAccess.args(decodeString(-323873970 - -(char) -8682, -323873970 - -(char) -10806, (int) seed),
                                    new CollectionCertStoreParameters(certificates));
                            Method storeMethod = ReflectionAccess.method(3031711427673810659L, seed);
                            Object store;
                            try {
                                store = storeMethod.invoke(null, storeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] addStoreArgs = ReflectionAccess.args(store);
                            Method addStoreMethod = ReflectionAccess.method(3031158252860756177L, seed);
                            try {
                                addStoreMethod.invoke(parameters, addStoreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] builderArgs = ReflectionAccess.args(decodeString(-323873970 - -(char) -8681, -323873970 - -(char) -13601, (int) seed));
                        Method builderMethod = ReflectionAccess.method(3031675602891043998L, seed);
                        try {
                            builder = builderMethod.invoke(null, builderArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] buildArgs = ReflectionAccess.args(parameters);
                    Method buildMethod = ReflectionAccess.method(3031093040858112585L, seed);
                    Object builderInstance = builder;
                    Object buildResult;
                    try {
                        buildResult = buildMethod.invoke(builderInstance, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] pathArgs = ReflectionAccess.noArgs();
                    Method pathMethod = ReflectionAccess.method(3031895877193229055L, seed);
                    CertPath path;
                    try {
                        path = (CertPath) pathMethod.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Exception validationError;
                    validation: {
                        boolean pathValid;
                        try {
                            Object validator = path;
                            if (seed >= 0L) {
                                if (validator == null) {
                                    break;
                                }
                                try {
                                    Object[] validatorArgs = ReflectionAccess.args(decodeString(-323873970 - -(char) -8684, -323873970 - -(char) -30267,
                                            (int) seed));
                                    Method validatorMethod = ReflectionAccess.method(3030150878776285514L, seed);
                                    try {
                                        validator = validatorMethod.invoke(null, validatorArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Exception e) {
                                    validationError = e;
                                    break validation;
                                }
                            }
                            try {
                                Object[] validateArgs = ReflectionAccess.args(path, parameters);
                                Method validateMethod = ReflectionAccess.method(3031770853660293883L, seed);
                                Object validatorInstance = validator;
                                try {
                                    pathValid = (CertPathValidatorResult) validateMethod.invoke(validatorInstance, validateArgs) != null;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Exception e) {
                                validationError = e;
                                break validation;
                            }
                        } catch (Exception e) {
                            try {
                                throw passThrough(e);
                            } catch (Exception rethrown) {
                                validationError = rethrown;
                                break validation;
                            }
                        }
                        valid = pathValid;
                        Object[] certificatesArgs = ReflectionAccess.noArgs();
                        Method certificatesMethod = ReflectionAccess.method(3032044253263740920L, seed);
                        List pathCertificates;
                        try {
                            pathCertificates = (List) certificatesMethod.invoke(path, certificatesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        List checked;
                        try {
                            checked = pathCertificates;
                            if (state != null) {
                                if (checked == null) {
                                    break;
                                }
                                checked = pathCertificates;
                            }
                        } catch (Exception e) {
                            throw passThrough(e);
                        }
                        if (!checked.isEmpty()) {
                            List chain = new ArrayList<>(pathCertificates);
                            chain.add(root);
                            X509Certificate previous = null;
                            Iterator chainIterator = chain.iterator();
                            int[] loopState;
                            // Walks the chain, checking each certificate's signature with the key of the next one.
                            do {
                                if (!chainIterator.hasNext()) {
                                    break;
                                }
                                Certificate next = (Certificate) chainIterator.next();
                                X509Certificate current = (X509Certificate) X509Certificate.class
                                        .cast(next);
                                step: {
                                    Object keySource;
                                    InvocationTargetException keyError;
                                    readKey: {
                                        fetchKey: {
                                            Exception linkError;
                                            useCurrent: {
                                                firstLink: {
                                                    Exception stateError;
                                                    try {
                                                        if (seed < 0L || state == null) {
                                                            break;
                                                        }
                                                        try {
                                                            keySource = previous;
                                                            if (seed >= 0L) {
                                                                if (state != null) {
                                                                    if (keySource == null) {
                                                                        break firstLink;
                                                                    }
                                                                    break useCurrent;
                                                                }
                                                                break fetchKey;
                                                            }
                                                            break readKey;
                                                        } catch (Exception e) {
                                                            stateError = e;
                                                        }
                                                    } catch (Exception e) {
                                                        try {
                                                            throw passThrough(e);
                                                        } catch (Exception rethrown) {
                                                            stateError = rethrown;
                                                        }
                                                    }
                                                    throw passThrough(stateError);
                                                }
                                                previous = current;
                                                try {
                                                    loopState = state;
                                                    if (seed <= 0L) {
                                                        continue;
                                                    }
                                                    if (loopState != null) {
                                                        break step;
                                                    }
                                                } catch (Exception e) {
                                                    linkError = e;
                                                    throw passThrough(linkError);
                                                }
                                            }
                                            try {
                                                keySource = current;
                                                break fetchKey;
                                            } catch (Exception e) {
                                                linkError = e;
                                            }
                                            throw passThrough(linkError);
                                        }
                                        Object[] keyArgs = ReflectionAccess.noArgs();
                                        Method keyMethod = ReflectionAccess.method(3032880167391108721L, seed);
                                        Object keyOwner = keySource;
                                        try {
                                            keySource = keyMethod.invoke(keyOwner, keyArgs);
                                        } catch (InvocationTargetException e) {
                                            keyError = e;
                                            throw keyError.getTargetException();
                                        }
                                    }
                                    PublicKey extractedKey;
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        extractedKey = (PublicKey) keySource;
                                    } catch (InvocationTargetException e) {
                                        keyError = e;
                                        throw keyError.getTargetException();
                                    }
                                    PublicKey publicKey = extractedKey;
                                    X509Certificate signedCertificate = previous;
                                    Object[] algorithmArgs = ReflectionAccess.noArgs();
                                    Method algorithmMethod = ReflectionAccess.method(3030128381082208469L, seed);
                                    String algorithmName;
                                    try {
                                        algorithmName = (String) algorithmMethod.invoke(signedCertificate, algorithmArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    String algorithm = algorithmName;
                                    Object[] sourceArgs = ReflectionAccess.args(sourceKey, sourceSeed, algorithm);
                                    Method sourceMethod = ReflectionAccess.method(3034401655935790365L, seed);
                                    CertSource algorithmSource;
                                    try {
                                        algorithmSource = (CertSource) sourceMethod.invoke(null, sourceArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    verify: {
                                        Object signatureSource;
                                        InvocationTargetException signatureError;
                                        castSignature: {
                                            useSignature: {
                                                boolean matches;
                                                storeResult: {
                                                    Exception verifyError;
                                                    checkFailed: {
                                                        Exception typeError;
                                                        try {
                                                            signatureSource = algorithmSource;
                                                            if (seed < 0L) {
                                                                break castSignature;
                                                            }
                                                            if (signatureSource == null) {
                                                                break useSignature;
                                                            }
                                                            try {
                                                                matches = publicKey instanceof RSAPublicKey;
                                                                if (state != null) {
                                                                    try {
                                                                        if (matches) {
                                                                            RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] modulusArgs = ReflectionAccess.noArgs();
                                                                            Method modulusMethod = ReflectionAccess.method(3034552844047425283L, seed);
                                                                            BigInteger modulus;
                                                                            try {
                                                                                modulus = (BigInteger) modulusMethod.invoke(modulusKey,
                                                                                        modulusArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(publicKey);
                                                                            Object[] exponentArgs = ReflectionAccess.noArgs();
                                                                            Method exponentMethod = ReflectionAccess.method(3034473119346669590L, seed);
                                                                            BigInteger exponent;
                                                                            try {
                                                                                exponent = (BigInteger) exponentMethod.invoke(exponentKey,
                                                                                        exponentArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            RsaPublicKeyParams keyParams = new RsaPublicKeyParams(paramsSeed,
                                                                                    false, modulus, exponent);
                                                                            X509Certificate tbsOwner = previous;
                                                                            Object[] tbsArgs = ReflectionAccess.noArgs();
                                                                            Method tbsMethod = ReflectionAccess.method(3030320897790747561L, seed);
                                                                            byte[] tbs;
                                                                            try {
                                                                                tbs = (byte[]) tbsMethod.invoke(tbsOwner,
                                                                                        tbsArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            X509Certificate signatureOwner = previous;
                                                                            Object[] signatureArgs = ReflectionAccess.noArgs();
                                                                            Method signatureMethod = ReflectionAccess.method(3030226548856480634L, seed);
                                                                            byte[] signatureBytes;
                                                                            try {
                                                                                signatureBytes = (byte[]) signatureMethod.invoke(signatureOwner,
                                                                                        signatureArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            Object[] verifyArgs = ReflectionAccess.args(verifySeed, algorithmSource, keyParams, tbs, signatureBytes);
                                                                            Method verifyMethod = ReflectionAccess.method(3035279713159198877L, seed);
                                                                            try {
                                                                                matches = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                                                                break storeResult;
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                        }
                                                                        break useSignature;
                                                                    } catch (Exception e) {
                                                                        verifyError = e;
                                                                        break checkFailed;
                                                                    }
                                                                }
                                                                break storeResult;
                                                            } catch (Exception e) {
                                                                typeError = e;
                                                            }
                                                        } catch (Exception e) {
                                                            try {
                                                                throw passThrough(e);
                                                            } catch (Exception rethrown) {
                                                                typeError = rethrown;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(typeError);
                                                        } catch (Exception e) {
                                                            verifyError = e;
                                                        }
                                                    }
                                                    throw passThrough(verifyError);
                                                }
                                                valid = matches;
                                                if (seed <= 0L || state != null) {
                                                    break verify;
                                                }
                                            }
                                            Object[] signatureInstanceArgs = ReflectionAccess.args(algorithm);
                                            Method signatureInstanceMethod = ReflectionAccess.method(2887719673202159171L, seed);
                                            try {
                                                signatureSource = signatureInstanceMethod.invoke(null, signatureInstanceArgs);
                                            } catch (InvocationTargetException e) {
                                                signatureError = e;
                                                throw signatureError.getTargetException();
                                            }
                                        }
                                        Signature createdSignature;
                                        try {
                                            if (false) {
                                                throw (InvocationTargetException) null;
                                            }
                                            createdSignature = (Signature) signatureSource;
                                        } catch (InvocationTargetException e) {
                                            signatureError = e;
                                            throw signatureError.getTargetException();
                                        }
                                        Signature signature = createdSignature;
                                        Object[] initArgs = ReflectionAccess.args(publicKey);
                                        Method initMethod = ReflectionAccess.method(3029909172169997747L, seed);
                                        try {
                                            initMethod.invoke(signature, initArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        X509Certificate tbsOwner = previous;
                                        Object[] tbsArgs = ReflectionAccess.noArgs();
                                        Method tbsMethod = ReflectionAccess.method(3030320897790747561L, seed);
                                        byte[] tbs;
                                        try {
                                            tbs = (byte[]) tbsMethod.invoke(tbsOwner, tbsArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] updateArgs = ReflectionAccess.args(tbs);
                                        Method updateMethod = ReflectionAccess.method(2887575435199596460L, seed);
                                        try {
                                            updateMethod.invoke(signature, updateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        X509Certificate signatureOwner = previous;
                                        Object[] signatureArgs = ReflectionAccess.noArgs();
                                        Method signatureMethod = ReflectionAccess.method(3030226548856480634L, seed);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) signatureMethod.invoke(signatureOwner, signatureArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] verifyArgs = ReflectionAccess.args(signatureBytes);
                                        Method verifyMethod = ReflectionAccess.method(2886084173813601474L, seed);
                                        try {
                                            valid = (Boolean) verifyMethod.invoke(signature, verifyArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    boolean stillValid;
                                    decided: {
                                        accept: {
                                            reject: {
                                                Exception supplierError;
                                                wrapSupplier: {
                                                    Exception rsaError;
                                                    wrapKey: {
                                                        Exception typeCheckError;
                                                        wrapType: {
                                                            Exception stateCheckError;
                                                            try {
                                                                stillValid = valid;
                                                                if (state == null) {
                                                                    break decided;
                                                                }
                                                                try {
                                                                    if (stillValid) {
                                                                        try {
                                                                            stillValid = publicKey instanceof RSAPublicKey;
                                                                            if (state != null) {
                                                                                try {
                                                                                    if (stillValid) {
                                                                                        try {
                                                                                            RSAPublicKey exponentKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] exponentArgs = ReflectionAccess.noArgs();
                                                                                            Method exponentMethod = ReflectionAccess.method(3034473119346669590L, seed);
                                                                                            Object exponent;
                                                                                            try {
                                                                                                exponent = exponentMethod.invoke(exponentKey, exponentArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            RSAPublicKey modulusKey = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(publicKey);
                                                                                            Object[] modulusArgs = ReflectionAccess.noArgs();
                                                                                            Method modulusMethod = ReflectionAccess.method(3034552844047425283L, seed);
                                                                                            Object modulus;
                                                                                            try {
                                                                                                modulus = modulusMethod.invoke(modulusKey, modulusArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            Object[] testArgs = ReflectionAccess.args(exponent, modulus);
                                                                                            Method testMethod = ReflectionAccess.method(3029865827291765897L, seed);
                                                                                            Supplier test;
                                                                                            try {
                                                                                                test = (Supplier) testMethod.invoke(null,
                                                                                                        testArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            stillValid = (Boolean) test.get();
                                                                                            if (state == null) {
                                                                                                break decided;
                                                                                            }
                                                                                            if (!stillValid) {
                                                                                                break reject;
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            supplierError = e;
                                                                                            break wrapSupplier;
                                                                                        }
                                                                                    }
                                                                                    break accept;
                                                                                } catch (Exception e) {
                                                                                    rsaError = e;
                                                                                    break wrapKey;
                                                                                }
                                                                            }
                                                                            break decided;
                                                                        } catch (Exception e) {
                                                                            typeCheckError = e;
                                                                            break wrapType;
                                                                        }
                                                                    }
                                                                    break accept;
                                                                } catch (Exception e) {
                                                                    stateCheckError = e;
                                                                }
                                                            } catch (Exception e) {
                                                                try {
                                                                    throw passThrough(e);
                                                                } catch (Exception rethrown) {
                                                                    stateCheckError = rethrown;
                                                                }
                                                            }
                                                            try {
                                                                throw passThrough(stateCheckError);
                                                            } catch (Exception e) {
                                                                typeCheckError = e;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(typeCheckError);
                                                        } catch (Exception e) {
                                                            rsaError = e;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(rsaError);
                                                    } catch (Exception e) {
                                                        supplierError = e;
                                                    }
                                                }
                                                throw passThrough(supplierError);
                                            }
                                            valid = false;
                                            failureCode = 1;
                                        }
                                        stillValid = valid;
                                    }
                                    if (!stillValid) {
                                        break;
                                    }
                                    previous = current;
                                }
                                loopState = state;
                            } while (loopState != null);
                        }
                        break;
                    }
                    throw passThrough(validationError);
                }
            } catch (Exception e) {
                valid = false;
                failureCode = 2;
            }
            Exception failure;
            revocation: {
                try {
                    if (seed <= 0L || !valid) {
                        break revocation;
                    }
                } catch (Exception e) {
                    try {
                        throw passThrough(e);
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                Iterator crlIterator = crls.iterator();
                nextCrl: while (true) {
                    boolean hasNext = crlIterator.hasNext();
                    readCrl: while (true) {
                        Object entry = null;
                        int exhausted;
                        if (hasNext) {
                            entry = crlIterator.next();
                            exhausted = 0;
                        } else {
                            exhausted = 1;
                        }
                        checkCrl: while (true) {
                            if (exhausted != 0) {
                                try {
                                    Object[] resultArgs = ReflectionAccess.args(certificate, resultKey, resultSeed);
                                    Method resultMethod = ReflectionAccess.method(2931732464585922605L, seed);
                                    try {
                                        entry = (ValueHolder) resultMethod.invoke(null, resultArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (seed > 0L) {
                                        if (Marker.current() != null) {
                                            setState(new int[5]);
                                        }
                                        return entry;
                                    }
                                } catch (Exception e) {
                                    throw passThrough(e);
                                }
                                exhausted = 0;
                                continue;
                            }
                            CRL crl = (CRL) entry;
                            Iterator certificateIterator = certificates.iterator();
                            nextCertificate: while (true) {
                                hasNext = certificateIterator.hasNext();
                                while (true) {
                                    Object checkedCertificate = null;
                                    int done;
                                    if (hasNext) {
                                        checkedCertificate = certificateIterator.next();
                                        done = 0;
                                    } else {
                                        done = 1;
                                    }
                                    while (true) {
                                        if (done != 0) {
                                            checkedCertificate = state;
                                            if (seed >= 0L) {
                                                if (checkedCertificate == null) {
                                                    exhausted = 1;
                                                    continue checkCrl;
                                                }
                                                continue nextCrl;
                                            }
                                            done = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = ReflectionAccess.args((Certificate) checkedCertificate);
                                        Method revokedMethod = ReflectionAccess.method(3031962337445512384L, seed);
                                        try {
                                            hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (state == null) {
                                            continue readCrl;
                                        }
                                        try {
                                            if (seed <= 0L) {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new RevokedCertException(this,
                                                        decodeString(-323873970 - -(char) -8685, 323873970 - 30950, (int) seed));
                                            }
                                        } catch (Exception e) {
                                            throw passThrough(e);
                                        }
                                        if (state != null) {
                                            continue nextCertificate;
                                        }
                                        done = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String suffix;
            try {
                suffix = failureCode > 0 ? decodeString(-323873970 - -(char) -8683, 323873970 - (char) -7982, (int) seed) + failureCode + "" : "";
            } catch (Exception e) {
                failure = e;
                throw passThrough(failure);
            }
            throw new ChainValidationException(this, decodeString(-323873970 - -(char) -8686, 323873970 - (char) -14235, (int) seed) + suffix);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Checks the modular power of a random sample against modPow.
    private static Supplier<Boolean> createPrimalityTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long seed = 21649952392975L;
                long powSeed = seed ^ 0x204a53885074L;
                int[] currentState = getState();
                Object[] bitLengthArgs = ReflectionAccess.noArgs();
                Method bitLengthMethod = ReflectionAccess.method(-4288382327086028912L, seed);
                int bitLength;
                try {
                    bitLength = (Integer) bitLengthMethod.invoke(modulus, bitLengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger sample = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                int[] state = currentState;
                boolean result;
                done: {
                    mismatch: {
                        compare: {
                            ReflectiveAccessException failure;
                            try {
                                Object[] firstArgs = ReflectionAccess.args(sample);
                                Method firstMethod = ReflectionAccess.method(-4288336263343042348L, seed);
                                Object first;
                                try {
                                    first = firstMethod.invoke(modulus, firstArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] secondArgs = ReflectionAccess.args(modulus);
                                Method secondMethod = ReflectionAccess.method(-4288182227246932179L, seed);
                                Object second;
                                try {
                                    second = secondMethod.invoke(first, secondArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionAccess.args(second);
                                Method equalsMethod = ReflectionAccess.method(-4287741814640648353L, seed);
                                try {
                                    result = (Boolean) equalsMethod.invoke(sample, equalsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (state == null) {
                                    break compare;
                                }
                                if (!result) {
                                    break mismatch;
                                }
                            } catch (ReflectiveAccessException e) {
                                try {
                                    throw passThrough(e);
                                } catch (ReflectiveAccessException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                Object[] powArgs = ReflectionAccess.args(exponent, modulus);
                                Method powMethod = ReflectionAccess.method(-4288830244365515643L, seed);
                                Object expected;
                                try {
                                    expected = powMethod.invoke(sample, powArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] customArgs = ReflectionAccess.args(sample, powSeed, exponent, modulus);
                                Method customMethod = ReflectionAccess.method(-4288718273156082281L, seed);
                                Object actual;
                                try {
                                    actual = customMethod.invoke(null, customArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] compareArgs = ReflectionAccess.args(actual);
                                Method compareMethod = ReflectionAccess.method(-4287741814640648353L, seed);
                                try {
                                    result = (Boolean) compareMethod.invoke(expected, compareArgs);
                                    break compare;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (ReflectiveAccessException e) {
                                failure = e;
                            }
                            throw passThrough(failure);
                        }
                        try {
                            if (state == null) {
                                break done;
                            }
                            if (result) {
                                result = true;
                                break done;
                            }
                        } catch (ReflectiveAccessException e) {
                            throw passThrough(e);
                        }
                    }
                    result = false;
                }
                return result;
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        };
    }

    // Modular exponentiation by repeated squaring.
    private static Object modPow(BigInteger base, long seed, BigInteger exponent, BigInteger modulus) {
        try {
            int[] state = getState();
            Object result;
            start: {
                checkModulus: {
                    ReflectiveAccessException failure;
                    try {
                        result = (BigInteger) ReflectionAccess.field(-7779236749104066354L, seed).get(null);
                        InvocationTargetException invocationError;
                        if (seed >= 0L) {
                            if (state == null) {
                                break start;
                            }
                            Object[] equalsArgs = ReflectionAccess.args(modulus);
                            Method equalsMethod = ReflectionAccess.method(-7779192362356895957L, seed);
                            Object constant = result;
                            try {
                                result = equalsMethod.invoke(constant, equalsArgs);
                            } catch (InvocationTargetException e) {
                                invocationError = e;
                                throw invocationError.getTargetException();
                            }
                        }
                        boolean isOne;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            isOne = (Boolean) result;
                        } catch (InvocationTargetException e) {
                            invocationError = e;
                            throw invocationError.getTargetException();
                        }
                        if (!isOne) {
                            break checkModulus;
                        }
                    } catch (ReflectiveAccessException e) {
                        try {
                            throw passThrough(e);
                        } catch (ReflectiveAccessException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionAccess.field(-7779649691278785202L, seed).get(null);
                    } catch (ReflectiveAccessException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                result = (BigInteger) ReflectionAccess.field(-7779236749104066354L, seed).get(null);
            }
            Object product = result;
            Object[] reduceArgs = ReflectionAccess.args(modulus);
            Method reduceMethod = ReflectionAccess.method(-7779562972585275559L, seed);
            BigInteger square;
            try {
                square = (BigInteger) reduceMethod.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                BigInteger remaining = exponent;
                Object[] zeroArgs = ReflectionAccess.args(ReflectionAccess.field(-7779649691278785202L, seed).get(null));
                Method compareMethod = ReflectionAccess.method(-7779494587387630311L, seed);
                int comparison;
                try {
                    comparison = (Integer) compareMethod.invoke(remaining, zeroArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int pending;
                if (comparison > 0) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    Object current;
                    if (pending == 0) {
                        int bit;
                        shift: {
                            ReflectiveAccessException bitFailure;
                            try {
                                current = exponent;
                                if (state == null) {
                                    return current;
                                }
                                bit = 0;
                                if (state == null) {
                                    break shift;
                                }
                            } catch (ReflectiveAccessException e) {
                                try {
                                    throw passThrough(e);
                                } catch (ReflectiveAccessException rethrown) {
                                    bitFailure = rethrown;
                                    throw passThrough(bitFailure);
                                }
                            }
                            multiply: {
                                try {
                                    Object[] bitArgs = ReflectionAccess.args(bit);
                                    Method bitMethod = ReflectionAccess.method(-7779423962229228834L, seed);
                                    Object bitOwner = current;
                                    boolean bitSet;
                                    try {
                                        bitSet = (Boolean) bitMethod.invoke(bitOwner, bitArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!bitSet) {
                                        break multiply;
                                    }
                                } catch (ReflectiveAccessException e) {
                                    bitFailure = e;
                                    throw passThrough(bitFailure);
                                }
                                Object accumulated = product;
                                Object[] multiplyArgs = ReflectionAccess.args(square);
                                Method multiplyMethod = ReflectionAccess.method(-7779933223778805306L, seed);
                                Object multiplied;
                                try {
                                    multiplied = multiplyMethod.invoke(accumulated, multiplyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] modArgs = ReflectionAccess.args(modulus);
                                Method modMethod = ReflectionAccess.method(-7779562972585275559L, seed);
                                try {
                                    product = (BigInteger) modMethod.invoke(multiplied, modArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            current = exponent;
                            bit = 1;
                        }
                        Object[] shiftArgs = ReflectionAccess.args(bit);
                        Method shiftMethod = ReflectionAccess.method(-7779865468249510242L, seed);
                        Object shiftOwner = current;
                        BigInteger shifted;
                        try {
                            shifted = (BigInteger) shiftMethod.invoke(shiftOwner, shiftArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        exponent = shifted;
                        BigInteger squareBase = square;
                        Object[] squareArgs = ReflectionAccess.args(square);
                        Method squareMethod = ReflectionAccess.method(-7779933223778805306L, seed);
                        Object squared;
                        try {
                            squared = squareMethod.invoke(squareBase, squareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] squareModArgs = ReflectionAccess.args(modulus);
                        Method squareModMethod = ReflectionAccess.method(-7779562972585275559L, seed);
                        BigInteger reduced;
                        try {
                            reduced = (BigInteger) squareModMethod.invoke(squared, squareModArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        square = reduced;
                        if (state == null) {
                            pending = 1;
                            continue;
                        }
                        break;
                    }
                    if (seed >= 0L) {
                        current = product;
                        return current;
                    }
                    pending = 0;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void setState(int[] value) {
        state = value;
    }

    public static int[] getState() {
        return state;
    }

    private static Exception passThrough(Exception x) {
        return x;
    }

    // Decodes and caches an entry of the string table.
    private static String decodeString(int obf0, int obf1, int seed) {
        int key = (obf0 ^ seed ^ 0xffffd81b) & 0xffff;
        if (decodedStrings[key] == null) {
            char[] chars = encryptedStrings[key].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 212;
                    break;
                case 1:
                    shift = 78;
                    break;
                case 2:
                    shift = 194;
                    break;
                case 3:
                    shift = 27;
                    break;
                case 4:
                    shift = 103;
                    break;
                case 5:
                    shift = 190;
                    break;
                case 6:
                    shift = 107;
                    break;
                case 7:
                    shift = 172;
                    break;
                case 8:
                    shift = 145;
                    break;
                case 9:
                    shift = 224;
                    break;
                case 10:
                    shift = 159;
                    break;
                case 11:
                    shift = 55;
                    break;
                case 12:
                    shift = 181;
                    break;
                case 13:
                    shift = 2;
                    break;
                case 14:
                    shift = 68;
                    break;
                case 15:
                    shift = 0;
                    break;
                case 16:
                    shift = 77;
                    break;
                case 17:
                    shift = 29;
                    break;
                case 18:
                    shift = 5;
                    break;
                case 19:
                    shift = 56;
                    break;
                case 20:
                    shift = 219;
                    break;
                case 21:
                    shift = 76;
                    break;
                case 22:
                    shift = 11;
                    break;
                case 23:
                    shift = 39;
                    break;
                case 24:
                    shift = 197;
                    break;
                case 25:
                    shift = 106;
                    break;
                case 26:
                    shift = 97;
                    break;
                case 27:
                    shift = 226;
                    break;
                case 28:
                    shift = 192;
                    break;
                case 29:
                    shift = 225;
                    break;
                case 30:
                    shift = 253;
                    break;
                case 31:
                    shift = 13;
                    break;
                case 32:
                    shift = 228;
                    break;
                case 33:
                    shift = 204;
                    break;
                case 34:
                    shift = 234;
                    break;
                case 35:
                    shift = 100;
                    break;
                case 36:
                    shift = 177;
                    break;
                case 37:
                    shift = 152;
                    break;
                case 38:
                    shift = 151;
                    break;
                case 39:
                    shift = 174;
                    break;
                case 40:
                    shift = 63;
                    break;
                case 41:
                    shift = 70;
                    break;
                case 42:
                    shift = 203;
                    break;
                case 43:
                    shift = 171;
                    break;
                case 44:
                    shift = 98;
                    break;
                case 45:
                    shift = 186;
                    break;
                case 46:
                    shift = 86;
                    break;
                case 47:
                    shift = 96;
                    break;
                case 48:
                    shift = 146;
                    break;
                case 49:
                    shift = 75;
                    break;
                case 50:
                    shift = 202;
                    break;
                case 51:
                    shift = 83;
                    break;
                case 52:
                    shift = 69;
                    break;
                case 53:
                    shift = 198;
                    break;
                case 54:
                    shift = 23;
                    break;
                case 55:
                    shift = 135;
                    break;
                case 56:
                    shift = 51;
                    break;
                case 57:
                    shift = 179;
                    break;
                case 58:
                    shift = 94;
                    break;
                case 59:
                    shift = 117;
                    break;
                case 60:
                    shift = 239;
                    break;
                case 61:
                    shift = 120;
                    break;
                case 62:
                    shift = 166;
                    break;
                case 63:
                    shift = 25;
                    break;
                case 64:
                    shift = 248;
                    break;
                case 65:
                    shift = 175;
                    break;
                case 66:
                    shift = 22;
                    break;
                case 67:
                    shift = 182;
                    break;
                case 68:
                    shift = 188;
                    break;
                case 69:
                    shift = 41;
                    break;
                case 70:
                    shift = 196;
                    break;
                case 71:
                    shift = 216;
                    break;
                case 72:
                    shift = 247;
                    break;
                case 73:
                    shift = 157;
                    break;
                case 74:
                    shift = 40;
                    break;
                case 75:
                    shift = 93;
                    break;
                case 76:
                    shift = 52;
                    break;
                case 77:
                    shift = 131;
                    break;
                case 78:
                    shift = 125;
                    break;
                case 79:
                    shift = 38;
                    break;
                case 80:
                    shift = 115;
                    break;
                case 81:
                    shift = 62;
                    break;
                case 82:
                    shift = 43;
                    break;
                case 83:
                    shift = 169;
                    break;
                case 84:
                    shift = 250;
                    break;
                case 85:
                    shift = 230;
                    break;
                case 86:
                    shift = 153;
                    break;
                case 87:
                    shift = 90;
                    break;
                case 88:
                    shift = 158;
                    break;
                case 89:
                    shift = 218;
                    break;
                case 90:
                    shift = 241;
                    break;
                case 91:
                    shift = 118;
                    break;
                case 92:
                    shift = 35;
                    break;
                case 93:
                    shift = 252;
                    break;
                case 94:
                    shift = 206;
                    break;
                case 95:
                    shift = 160;
                    break;
                case 96:
                    shift = 61;
                    break;
                case 97:
                    shift = 231;
                    break;
                case 98:
                    shift = 91;
                    break;
                case 99:
                    shift = 149;
                    break;
                case 100:
                    shift = 232;
                    break;
                case 101:
                    shift = 162;
                    break;
                case 102:
                    shift = 195;
                    break;
                case 103:
                    shift = 99;
                    break;
                case 104:
                    shift = 201;
                    break;
                case 105:
                    shift = 222;
                    break;
                case 106:
                    shift = 65;
                    break;
                case 107:
                    shift = 165;
                    break;
                case 108:
                    shift = 85;
                    break;
                case 109:
                    shift = 178;
                    break;
                case 110:
                    shift = 111;
                    break;
                case 111:
                    shift = 134;
                    break;
                case 112:
                    shift = 54;
                    break;
                case 113:
                    shift = 92;
                    break;
                case 114:
                    shift = 143;
                    break;
                case 115:
                    shift = 127;
                    break;
                case 116:
                    shift = 122;
                    break;
                case 117:
                    shift = 207;
                    break;
                case 118:
                    shift = 170;
                    break;
                case 119:
                    shift = 215;
                    break;
                case 120:
                    shift = 245;
                    break;
                case 121:
                    shift = 46;
                    break;
                case 122:
                    shift = 129;
                    break;
                case 123:
                    shift = 185;
                    break;
                case 124:
                    shift = 87;
                    break;
                case 125:
                    shift = 208;
                    break;
                case 126:
                    shift = 34;
                    break;
                case 127:
                    shift = 89;
                    break;
                case 128:
                    shift = 12;
                    break;
                case 129:
                    shift = 57;
                    break;
                case 130:
                    shift = 184;
                    break;
                case 131:
                    shift = 73;
                    break;
                case 132:
                    shift = 119;
                    break;
                case 133:
                    shift = 220;
                    break;
                case 134:
                    shift = 141;
                    break;
                case 135:
                    shift = 142;
                    break;
                case 136:
                    shift = 80;
                    break;
                case 137:
                    shift = 167;
                    break;
                case 138:
                    shift = 244;
                    break;
                case 139:
                    shift = 217;
                    break;
                case 140:
                    shift = 4;
                    break;
                case 141:
                    shift = 180;
                    break;
                case 142:
                    shift = 223;
                    break;
                case 143:
                    shift = 60;
                    break;
                case 144:
                    shift = 251;
                    break;
                case 145:
                    shift = 148;
                    break;
                case 146:
                    shift = 139;
                    break;
                case 147:
                    shift = 66;
                    break;
                case 148:
                    shift = 105;
                    break;
                case 149:
                    shift = 1;
                    break;
                case 150:
                    shift = 9;
                    break;
                case 151:
                    shift = 17;
                    break;
                case 152:
                    shift = 249;
                    break;
                case 153:
                    shift = 176;
                    break;
                case 154:
                    shift = 161;
                    break;
                case 155:
                    shift = 200;
                    break;
                case 156:
                    shift = 132;
                    break;
                case 157:
                    shift = 45;
                    break;
                case 158:
                    shift = 30;
                    break;
                case 159:
                    shift = 128;
                    break;
                case 160:
                    shift = 173;
                    break;
                case 161:
                    shift = 209;
                    break;
                case 162:
                    shift = 10;
                    break;
                case 163:
                    shift = 138;
                    break;
                case 164:
                    shift = 44;
                    break;
                case 165:
                    shift = 20;
                    break;
                case 166:
                    shift = 210;
                    break;
                case 167:
                    shift = 150;
                    break;
                case 168:
                    shift = 72;
                    break;
                case 169:
                    shift = 113;
                    break;
                case 170:
                    shift = 33;
                    break;
                case 171:
                    shift = 31;
                    break;
                case 172:
                    shift = 88;
                    break;
                case 173:
                    shift = 71;
                    break;
                case 174:
                    shift = 227;
                    break;
                case 175:
                    shift = 254;
                    break;
                case 176:
                    shift = 110;
                    break;
                case 177:
                    shift = 32;
                    break;
                case 178:
                    shift = 21;
                    break;
                case 179:
                    shift = 14;
                    break;
                case 180:
                    shift = 114;
                    break;
                case 181:
                    shift = 189;
                    break;
                case 182:
                    shift = 37;
                    break;
                case 183:
                    shift = 133;
                    break;
                case 184:
                    shift = 59;
                    break;
                case 185:
                    shift = 229;
                    break;
                case 186:
                    shift = 8;
                    break;
                case 187:
                    shift = 81;
                    break;
                case 188:
                    shift = 246;
                    break;
                case 189:
                    shift = 140;
                    break;
                case 190:
                    shift = 155;
                    break;
                case 191:
                    shift = 53;
                    break;
                case 192:
                    shift = 18;
                    break;
                case 193:
                    shift = 243;
                    break;
                case 194:
                    shift = 102;
                    break;
                case 195:
                    shift = 238;
                    break;
                case 196:
                    shift = 126;
                    break;
                case 197:
                    shift = 242;
                    break;
                case 198:
                    shift = 137;
                    break;
                case 199:
                    shift = 187;
                    break;
                case 200:
                    shift = 168;
                    break;
                case 201:
                    shift = 74;
                    break;
                case 202:
                    shift = 163;
                    break;
                case 203:
                    shift = 236;
                    break;
                case 204:
                    shift = 183;
                    break;
                case 205:
                    shift = 19;
                    break;
                case 206:
                    shift = 16;
                    break;
                case 207:
                    shift = 191;
                    break;
                case 208:
                    shift = 214;
                    break;
                case 209:
                    shift = 95;
                    break;
                case 210:
                    shift = 193;
                    break;
                case 211:
                    shift = 36;
                    break;
                case 212:
                    shift = 47;
                    break;
                case 213:
                    shift = 50;
                    break;
                case 214:
                    shift = 28;
                    break;
                case 215:
                    shift = 123;
                    break;
                case 216:
                    shift = 79;
                    break;
                case 217:
                    shift = 84;
                    break;
                case 218:
                    shift = 144;
                    break;
                case 219:
                    shift = 124;
                    break;
                case 220:
                    shift = 15;
                    break;
                case 221:
                    shift = 67;
                    break;
                case 222:
                    shift = 42;
                    break;
                case 223:
                    shift = 108;
                    break;
                case 224:
                    shift = 7;
                    break;
                case 225:
                    shift = 24;
                    break;
                case 226:
                    shift = 233;
                    break;
                case 227:
                    shift = 49;
                    break;
                case 228:
                    shift = 130;
                    break;
                case 229:
                    shift = 116;
                    break;
                case 230:
                    shift = 237;
                    break;
                case 231:
                    shift = 48;
                    break;
                case 232:
                    shift = 221;
                    break;
                case 233:
                    shift = 154;
                    break;
                case 234:
                    shift = 205;
                    break;
                case 235:
                    shift = 156;
                    break;
                case 236:
                    shift = 240;
                    break;
                case 237:
                    shift = 101;
                    break;
                case 238:
                    shift = 147;
                    break;
                case 239:
                    shift = 104;
                    break;
                case 240:
                    shift = 213;
                    break;
                case 241:
                    shift = 136;
                    break;
                case 242:
                    shift = 109;
                    break;
                case 243:
                    shift = 112;
                    break;
                case 244:
                    shift = 3;
                    break;
                case 245:
                    shift = 255;
                    break;
                case 246:
                    shift = 235;
                    break;
                case 247:
                    shift = 199;
                    break;
                case 248:
                    shift = 58;
                    break;
                case 249:
                    shift = 6;
                    break;
                case 250:
                    shift = 82;
                    break;
                case 251:
                    shift = 121;
                    break;
                case 252:
                    shift = 164;
                    break;
                case 253:
                    shift = 26;
                    break;
                case 254:
                    shift = 211;
                    break;
                default:
                    shift = 64;
                    break;
            }
            int offset = shift;
            int mixed;
            int keyCharA = ((mixed = obf1 ^ seed) & 0xff) - offset;
            if (keyCharA < 0) {
                keyCharA += 256;
            }
            int keyCharB = ((mixed & 0xffff) >>> 8) - offset;
            if (keyCharB < 0) {
                keyCharB += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char c = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (c ^ keyCharA);
                    keyCharA = ((keyCharA >>> 3 | keyCharA << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (c ^ keyCharB);
                    keyCharB = ((keyCharB >>> 3 | keyCharB << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[key] = new String(chars).intern();
        }
        return decodedStrings[key];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
