package com.intellij.ide.reflect;

public class FormatException extends RuntimeException {
    public FormatException() {
    }

    public FormatException(String message) {
        super(message);
    }
}
