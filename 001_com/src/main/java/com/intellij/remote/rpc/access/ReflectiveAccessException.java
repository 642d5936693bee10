package com.intellij.remote.rpc.access;

/**
 * Unchecked, so throwers need not declare it. The no-argument form has a null message.
 */
public class ReflectiveAccessException extends RuntimeException {
    public ReflectiveAccessException() {
    }

    public ReflectiveAccessException(String message) {
        super(message);
    }
}
