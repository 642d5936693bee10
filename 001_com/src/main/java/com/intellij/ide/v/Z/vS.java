package com.intellij.ide.v.Z;

public class vS {
    /**
     * Both strings are fixed at construction, and neither is exposed.
     */
    private final String name;
    private final String checkedValue;

    public vS(String name, String checkedValue) {
        this.name = name;
        this.checkedValue = checkedValue;
    }
}
