package com.intellij.ide.auth;

/** A static state slot read by the obfuscated control flow; it keeps what was last set, else null. */
public class CacheGuard {
    /**
     * get hands out the array itself, so writes into it reach every later reader.
     */
    private static String[] state;

    public static String[] get() {
        return state;
    }
}
