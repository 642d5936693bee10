package com.jetbrains.bootstrap;

/**
 * Declares no members, so it serves only as a type.
 */
public interface ValueHolder {
}
