package com.intellij.ide.v.b;

/**
 * Declares no members, so it serves only as a type.
 */
public interface ZR {
}
