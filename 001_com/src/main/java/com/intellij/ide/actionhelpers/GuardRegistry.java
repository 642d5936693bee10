package com.intellij.ide.actionhelpers;

import com.intellij.ide.debugger.CacheGuard;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class GuardRegistry {
    private static CacheGuard[] guards;

    /**
     * Both accessors return the same array, so a write through one shows through the other.
     */
    public static CacheGuard[] current() {
        return guards;
    }

    public static CacheGuard[] guards() {
        return guards;
    }
}
