package com.intellij.ide.actionhelpers;

import com.intellij.ide.debugger.CacheGuard;

/**
 * T is unused, and every StaticSlot shares the one static handlers array.
 */
public class StaticSlot<T> {
    private static CacheGuard[] handlers;

    public static CacheGuard[] getHandlers() {
        return handlers;
    }
}
