package com.intellij.ide.v.Z.v;

public interface vm {
    /**
     * Z takes the key split into two parts, the int first and the long last.
     */
    public void Z(int keyHigh, long keyLow);

    public String v(long key);
}
