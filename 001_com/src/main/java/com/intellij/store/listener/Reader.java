package com.intellij.store.listener;

/**
 * Declares no members, so it serves only as a type.
 */
public interface Reader {
}
