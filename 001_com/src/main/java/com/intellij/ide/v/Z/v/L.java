/*
 * Subclass of X that starts by passing a v6 read from a static field and a split key to its
 * superclass. It then stores two Boolean values on itself through a setter resolved by w2. The
 * first is false under one static slot value. The second, under another slot, is whether
 * LicenseAiNonCommercialUtil reports that a non-commercial AI license is available. The class also
 * declares shared typed V constants.
 */
package com.intellij.ide.v.Z.v;

import com.intellij.ide.gdpr.LicenseAiNonCommercialUtil;
import com.intellij.ide.v.Z.v6;
import com.intellij.ide.reflect.w2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class L extends X {
    public static final V<b> D = new V<>();
    public static final V<T> z = new V<>();
    public static final V<T> I = new V<>();
    public static final V<T> u = new V<>();
    public static final V<T> d = new V<>();
    public static final V<T> b = new V<>();
    public static final V<T> H = new V<>();
    public static final V<Boolean> O = new V<>();
    public static final V<Boolean> R = new V<>();

    public L() throws IllegalAccessException {
        long seed = 6220920463543L;
        long superKey = seed ^ 0x1325a2666514L;
        // Each seed-derived key is split into its upper 32 bits and its lower 32;
        // 0x0000000200000005 would give 2 and 5.
        int superKeyHigh = (int) (superKey >>> 32);
        long superKeyLow = superKey << 32 >>> 32;
        long flagKey = seed ^ 0x2153c3a5b193L;
        int flagKeyHigh = (int) (flagKey >>> 32);
        long flagKeyLow = flagKey << 32 >>> 32;
        super((v6) w2.c(2486494114151215236L, seed).get(null), superKeyHigh, superKeyLow);
        try {
            // Argument order is keyHigh, a static slot value, the Boolean, then keyLow, the same
            // order used for both setter calls.
            Object[] args = w2.a(flagKeyHigh, w2.c(2466623737388442530L, seed).get(null), Boolean.valueOf(false), flagKeyLow);
            Method setter = w2.d(2486818537819500524L, seed);
            try {
                setter.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] licenseArgs = w2.a(flagKeyHigh, w2.c(2466495979477876906L, seed).get(null),
                    Boolean.valueOf(LicenseAiNonCommercialUtil.isNonCommercialAiLicenseAvailable()), flagKeyLow);
            Method licenseSetter = w2.d(2486818537819500524L, seed);
            try {
                licenseSetter.invoke(this, licenseArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
