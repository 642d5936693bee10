package com.intellij.ide.license;

public class ConsentLevel {
    private final ActionDescriptor actionDescriptor;
    private final int value;
    private final long key;

    public ConsentLevel(ActionDescriptor actionDescriptor, int value, long key) {
        this.actionDescriptor = actionDescriptor;
        this.value = value;
        this.key = key;
    }
}
