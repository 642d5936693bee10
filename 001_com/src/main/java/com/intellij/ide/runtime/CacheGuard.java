package com.intellij.ide.runtime;

/** A static state slot read by the obfuscated control flow; it keeps what was last set, else null. */
public class CacheGuard {
    private static String[] state;

    public static String[] current() {
        return state;
    }

    /**
     * Keeps the given reference, so later writes to the array show through current().
     */
    public static void update(String[] value) {
        state = value;
    }
}
