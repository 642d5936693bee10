package com.intellij.ide.core.api;

/**
 * Declares no members; it serves only as a type to pass and hold.
 */
public interface ContextSource {
}
