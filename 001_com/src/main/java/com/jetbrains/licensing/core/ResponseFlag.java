package com.jetbrains.licensing.core;

/**
 * Has no members of its own, so it only names a type.
 */
public interface ResponseFlag {
}
