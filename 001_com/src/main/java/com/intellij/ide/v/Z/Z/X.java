package com.intellij.ide.v.Z.Z;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class X {
    /**
     * Private and never assigned here, so both accessors always return zero.
     */
    private static int v;
    private static int Z;

    public static int v() {
        return v;
    }

    public static int Z() {
        return Z;
    }
}
