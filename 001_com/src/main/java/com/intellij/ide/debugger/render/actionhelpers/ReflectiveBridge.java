package com.intellij.ide.debugger.render.actionhelpers;

import com.intellij.ide.debugger.render.ViewKind;

public class ReflectiveBridge {
    private final ViewKind viewKind;
    private final int value;
    private final long key;

    public ReflectiveBridge(ViewKind viewKind, int value, long key) {
        this.viewKind = viewKind;
        this.value = value;
        this.key = key;
    }
}
