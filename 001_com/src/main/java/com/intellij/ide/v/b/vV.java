package com.intellij.ide.v.b;

public class vV {
    /**
     * Fixed at construction and not exposed by this class.
     */
    private final String namedName;

    public vV(String namedName) {
        this.namedName = namedName;
    }
}
