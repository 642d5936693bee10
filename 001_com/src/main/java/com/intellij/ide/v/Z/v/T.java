package com.intellij.ide.v.Z.v;

/**
 * Unchecked, so throwers need not declare it. The no-argument form has a null message.
 */
public class T extends RuntimeException {
    public T() {
    }

    public T(String message) {
        super(message);
    }
}
