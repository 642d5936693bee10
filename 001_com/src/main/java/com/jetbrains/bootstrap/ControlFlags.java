package com.jetbrains.bootstrap;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class ControlFlags {
    /**
     * Private and never assigned here, so both accessors always return zero.
     */
    private static int primary;
    private static int secondary;

    public static int primary() {
        return primary;
    }

    public static int secondary() {
        return secondary;
    }
}
