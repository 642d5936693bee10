package com.intellij.ide.reflect;

/**
 * Has no members of its own, so it only names a type.
 */
public interface Tracker {
}
