package com.intellij.ide.v.Z.v;

public final class V<T> {
    private static com.intellij.ide.v.Q[] v;

    // Creates the shared array on first load if none was set
    static {
        if (v() == null) {
            v(new com.intellij.ide.v.Q[4]);
        }
    }

    public static void v(com.intellij.ide.v.Q[] array) {
        V.v = array;
    }

    public static com.intellij.ide.v.Q[] v() {
        return v;
    }
}
