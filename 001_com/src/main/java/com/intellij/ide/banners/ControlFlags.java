package com.intellij.ide.banners;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class ControlFlags {
    /**
     * All four start at zero, and this class has no setter for any of them.
     */
    private static int primary;
    private static int secondary;
    private static int enabled;
    private static int disabled;

    public static int primary() {
        return primary;
    }

    public static int secondary() {
        return secondary;
    }

    public static int enabled() {
        return enabled;
    }

    public static int disabled() {
        return disabled;
    }
}
