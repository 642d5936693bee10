package com.intellij.ide.v.Z.v;

public interface ve {
    /**
     * Both members take a long key, and only v returns a value.
     */
    public void v_3(long key);

    public String v(long key);
}
