package com.intellij.ide.plugin;

/** A guard of the obfuscated control flow, as the plugin classes see it. */
public interface CacheGuard {
}
