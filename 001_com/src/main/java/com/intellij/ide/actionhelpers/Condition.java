package com.intellij.ide.actionhelpers;

/**
 * T is declared but no member uses it, so any type argument fits.
 */
public interface Condition<T> {
}
