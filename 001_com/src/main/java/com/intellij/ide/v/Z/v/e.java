package com.intellij.ide.v.Z.v;

/**
 * Unchecked, so throwers need not declare it. The no-argument form has a null message.
 */
public class e extends RuntimeException {
    public e() {
    }

    public e(String message) {
        super(message);
    }
}
