package com.intellij.ide.reflect;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class ControlFlags {
    private static int[] flags;

    public static int[] current() {
        return flags;
    }
}
