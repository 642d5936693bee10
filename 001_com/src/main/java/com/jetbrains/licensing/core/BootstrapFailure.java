package com.jetbrains.licensing.core;

/**
 * Unchecked, so throwers need not declare it. The no-argument form has a null message.
 */
public class BootstrapFailure extends RuntimeException {
    public BootstrapFailure() {
    }

    public BootstrapFailure(String message) {
        super(message);
    }
}
