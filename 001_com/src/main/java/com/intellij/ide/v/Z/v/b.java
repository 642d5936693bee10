package com.intellij.ide.v.Z.v;

/**
 * Unchecked, and the no-argument form leaves the message null.
 */
public class b extends RuntimeException {
    public b() {
    }

    public b(String message) {
        super(message);
    }
}
