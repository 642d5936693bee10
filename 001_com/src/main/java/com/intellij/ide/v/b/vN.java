package com.intellij.ide.v.b;

public class vN {
    /**
     * All three are fixed at construction, and none is exposed.
     */
    private final int filterKeyHigh;
    private final long filterKeyLow;
    private final String name;

    public vN(int filterKeyHigh, long filterKeyLow, String name) {
        this.filterKeyHigh = filterKeyHigh;
        this.filterKeyLow = filterKeyLow;
        this.name = name;
    }
}
