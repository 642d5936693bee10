package com.intellij.ide.reflect;

/**
 * Unchecked, so throwers need not declare it. The no-argument form has a null message.
 */
public class ThrowableWrapper extends RuntimeException {
    public ThrowableWrapper() {
    }

    public ThrowableWrapper(String message) {
        super(message);
    }
}
