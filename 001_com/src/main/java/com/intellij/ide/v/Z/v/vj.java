package com.intellij.ide.v.Z.v;

/** The holder of one slot value of the view-model store. */
public class vj<T> {
    /**
     * Fixed at construction, so every v() call returns the same value.
     */
    private final T value;

    public vj(T value) {
        this.value = value;
    }

    public T v() {
        return value;
    }
}
