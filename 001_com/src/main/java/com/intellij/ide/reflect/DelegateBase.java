package com.intellij.ide.reflect;

public class DelegateBase {
    private final String text;

    public DelegateBase(String text) {
        this.text = text;
    }
}
