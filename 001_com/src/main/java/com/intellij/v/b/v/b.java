package com.intellij.v.b.v;

/**
 * Unchecked, so throwers need not declare it. The no-argument form has a null message.
 */
public class b extends RuntimeException {
    public b() {
    }

    public b(String message) {
        super(message);
    }
}
