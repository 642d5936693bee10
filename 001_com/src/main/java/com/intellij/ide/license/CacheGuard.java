package com.intellij.ide.license;

/** A static state slot read by the obfuscated control flow; it keeps what was last set, else null. */
public class CacheGuard {
    private static String[] state;

    public static void register(String[] value) {
        state = value;
    }
}
