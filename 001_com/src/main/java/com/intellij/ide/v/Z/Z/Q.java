package com.intellij.ide.v.Z.Z;

import com.intellij.ide.v.Z.vl;

/**
 * Holds a long and a vl, both fixed at construction and neither exposed.
 */
public class Q {
    private final long builderKey;
    private final vl vl;

    public Q(long builderKey, vl vl) {
        this.builderKey = builderKey;
        this.vl = vl;
    }
}
