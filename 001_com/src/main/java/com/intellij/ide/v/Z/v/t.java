package com.intellij.ide.v.Z.v;

/**
 * Unchecked, and the no-argument form leaves the message null.
 */
public class t extends RuntimeException {
    public t() {
    }

    public t(String message) {
        super(message);
    }
}
