package com.intellij.ide.reflect;

/**
 * Declares no members. The va class keeps one as its theme field.
 */
public interface Z1 {
}
