package com.intellij.store.remote.rpc;

/**
 * Unchecked, and the no-argument form leaves the message null.
 */
public class ReflectiveAccessException extends RuntimeException {
    public ReflectiveAccessException() {
    }

    public ReflectiveAccessException(String message) {
        super(message);
    }
}
