package com.jetbrains.core.security.crypto.math.util;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class PrimeTable {
    /**
     * Private and never assigned here, so flags() always returns null.
     */
    private static int[] flags;

    public static int[] flags() {
        return flags;
    }
}
