package com.jetbrains.bootstrap;

/**
 * Unchecked, and the no-argument form leaves the message null.
 */
public class CodecException extends RuntimeException {
    public CodecException() {
    }

    public CodecException(String message) {
        super(message);
    }
}
