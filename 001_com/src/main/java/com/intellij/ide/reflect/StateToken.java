package com.intellij.ide.reflect;

/**
 * Declares no members, so it serves only as a type.
 */
public interface StateToken {
}
