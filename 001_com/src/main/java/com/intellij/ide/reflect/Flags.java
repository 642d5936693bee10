package com.intellij.ide.reflect;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class Flags {
    private static int[] flags;
    private static int[] controlFlags;

    public static int[] current() {
        return flags;
    }

    public static int[] controlFlags() {
        return controlFlags;
    }
}
