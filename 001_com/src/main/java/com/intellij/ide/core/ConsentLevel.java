package com.intellij.ide.core;

public class ConsentLevel {
    private final ActionDescriptor action;
    private final Item item;
    private final int high;
    private final long key7;
    private final boolean flag;
    private final boolean booleanValue;

    /**
     * Three types share the name ActionDescriptor, and this one takes the core kind, not the
     * debugger or licensing one.
     */
    public ConsentLevel(ActionDescriptor action, Item item, int high, long key7, boolean flag, boolean booleanValue) {
        this.action = action;
        this.item = item;
        this.high = high;
        this.key7 = key7;
        this.flag = flag;
        this.booleanValue = booleanValue;
    }
}
