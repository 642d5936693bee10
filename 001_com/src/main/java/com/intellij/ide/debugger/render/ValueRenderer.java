package com.intellij.ide.debugger.render;

public class ValueRenderer implements ConfirmContext {
    private final long key;
    private final ConfirmationChecker model;

    public ValueRenderer(long key, ConfirmationChecker model) {
        this.key = key;
        this.model = model;
    }
}
