package com.intellij.ide.licensing;

/** A guard of the obfuscated control flow, as the licensing classes see it. */
public interface CacheGuard {
}
