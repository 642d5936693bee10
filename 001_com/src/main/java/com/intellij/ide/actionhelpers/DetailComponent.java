package com.intellij.ide.actionhelpers;

import com.intellij.ide.debugger.render.ComponentContext;

public class DetailComponent {
    private final ComponentContext componentContext;
    private final int value;
    private final long key;

    /**
     * All three values are fixed here and never exposed, since the class has no getters.
     */
    public DetailComponent(ComponentContext componentContext, int value, long key) {
        this.componentContext = componentContext;
        this.value = value;
        this.key = key;
    }
}
