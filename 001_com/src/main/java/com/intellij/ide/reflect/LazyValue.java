package com.intellij.ide.reflect;

import java.util.function.Supplier;

/** A value computed on first use and kept. */
public class LazyValue<T> implements Supplier<T> {
    private final Supplier<? extends T> supplier;
    private volatile boolean computed;
    private T value;

    public LazyValue(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (!computed) {
            synchronized (this) {
                if (!computed) {
                    value = supplier.get();
                    computed = true;
                }
            }
        }
        return value;
    }
}
