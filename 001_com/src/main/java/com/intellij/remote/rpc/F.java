package com.intellij.remote.rpc;

/**
 * Declares no members, so it serves only as a type.
 */
public interface F {
}
