package com.jetbrains.crypto;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class PrimeNumber {
    /**
     * Private and never assigned here, so both accessors always return false.
     */
    private static boolean checksEnabled;
    private static boolean checksSkipped;

    public static boolean checksEnabled() {
        return checksEnabled;
    }

    public static boolean checksSkipped() {
        return checksSkipped;
    }
}
