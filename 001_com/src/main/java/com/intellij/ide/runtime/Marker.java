package com.intellij.ide.runtime;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class Marker {
    /**
     * Private and never assigned here, so current() always returns null.
     */
    private static String[] state;

    public static String[] current() {
        return state;
    }
}
