package com.jetbrains.bootstrap;

/**
 * An unchecked exception that also carries six static int slots. None of them is assigned here, so
 * every accessor returns zero.
 */
public class Bits extends RuntimeException {
    private static int primaryFlag;
    private static int secondaryFlag;
    private static int checkFlag;
    private static int skipFlag;
    private static int seed;
    private static int mask;
    public Bits() {
    }

    public Bits(String message) {
        super(message);
    }

    public Bits(Throwable cause) {
        super(cause);
    }

    public static int primaryFlag() {
        return primaryFlag;
    }

    public static int secondaryFlag() {
        return secondaryFlag;
    }

    public static int checkFlag() {
        return checkFlag;
    }

    public static int skipFlag() {
        return skipFlag;
    }

    public static int seed() {
        return seed;
    }

    public static int mask() {
        return mask;
    }
}
