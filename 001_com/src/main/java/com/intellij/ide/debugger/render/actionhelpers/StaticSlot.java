package com.intellij.ide.debugger.render.actionhelpers;

import com.intellij.ide.debugger.CacheGuard;

public class StaticSlot {
    private static CacheGuard[] handlers;

    public static CacheGuard[] getHandlers() {
        return handlers;
    }
}
