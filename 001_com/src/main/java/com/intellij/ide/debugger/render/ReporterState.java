package com.intellij.ide.debugger.render;

import com.intellij.ide.debugger.CacheGuard;

/** A reporter state, with the static guard slot that the obfuscated control flow reads and sets. */
public class ReporterState implements com.intellij.ide.debugger.ReporterState {
    private static CacheGuard[] state;

    public static CacheGuard[] getState() {
        return state;
    }

    public static void setState(CacheGuard[] value) {
        state = value;
    }
}
