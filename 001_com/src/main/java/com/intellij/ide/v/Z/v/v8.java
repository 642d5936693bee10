package com.intellij.ide.v.Z.v;

/**
 * The type parameter is declared but no member uses it.
 */
public interface v8<T> {
}
