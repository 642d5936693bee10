package com.jetbrains.Z.Z;

/** A value with the key it was made under. */
public class vq<T> {
    private final T value;
    /**
     * The key is kept, but only the value has a getter.
     */
    private final long key;

    public vq(T value, long key) {
        this.value = value;
        this.key = key;
    }

    public T getValue() {
        return value;
    }
}
