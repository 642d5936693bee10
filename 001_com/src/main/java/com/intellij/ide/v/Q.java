package com.intellij.ide.v;

public class Q {
    /**
     * The setter keeps the given array reference. The field stays null until the first set.
     */
    private static String[] v;

    public static String[] v() {
        return v;
    }

    public static void v(String[] value) {
        v = value;
    }
}
