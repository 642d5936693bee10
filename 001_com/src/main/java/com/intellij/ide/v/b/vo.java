package com.intellij.ide.v.b;

public class vo {
    /**
     * Fixed at construction and not exposed by this class.
     */
    private final String text;

    public vo(String text) {
        this.text = text;
    }
}
