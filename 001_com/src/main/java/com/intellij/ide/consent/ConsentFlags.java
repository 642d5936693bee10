package com.intellij.ide.consent;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class ConsentFlags {
    /**
     * Both start at zero, and this class offers no way to change them.
     */
    private static int primaryFlag;
    private static int secondaryFlag;

    public static int getPrimaryFlag() {
        return primaryFlag;
    }

    public static int getSecondaryFlag() {
        return secondaryFlag;
    }
}
