package com.intellij.ide.debugger;

/**
 * A static state slot read by the obfuscated control flow; nobody sets it, so it stays null.
 * Guards of this kind are also handed on as the licensing and plug-in guards.
 */
public class CacheGuard implements com.intellij.ide.licensing.CacheGuard, com.intellij.ide.plugin.CacheGuard {
    private static String[] state;

    /**
     * Returns the array itself, so writes by a caller reach every other reader.
     */
    public static String[] current() {
        return state;
    }
}
