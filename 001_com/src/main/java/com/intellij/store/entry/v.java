package com.intellij.store.entry;

/**
 * Has no members beyond the implicit public no-argument constructor.
 */
public class v {
}
