package com.intellij.ide.v.Z.v;

public class k {
    /**
     * Both references are fixed at construction, and neither is exposed.
     */
    private final Object state;
    private final Object publisher;

    public k(Object state, Object publisher) {
        this.state = state;
        this.publisher = publisher;
    }
}
