package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.CacheGuard;

/** Static state slots read by the obfuscated control flow; a slot nobody sets keeps its default. */
public class NotificationHelper {
    private static CacheGuard[] state;

    public static CacheGuard[] getState() {
        return state;
    }
}
