package com.intellij.ide.support;

/** A static state slot read by the obfuscated control flow; it keeps what was last set, else null. */
public class CacheGuard {
    private static String[] state;

    /**
     * Both setters write the same slot, so whichever call runs later wins.
     */
    public static void handle(String[] value) {
        state = value;
    }

    public static void update(String[] value) {
        state = value;
    }
}
