package com.jetbrains.bootstrap;

/** A supplier whose computation may throw. */
@FunctionalInterface
public interface ThrowingSupplier<T, E extends Throwable> {
    /**
     * Callers must handle E whenever it is a checked exception type.
     */
    T get() throws E;
}
