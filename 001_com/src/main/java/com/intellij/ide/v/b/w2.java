package com.intellij.ide.v.b;

import com.intellij.ide.reflect.ReflectionHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the numeric member ids that the object factory use instead of member names.
 * No table of ids ships with this build, so every resolve fails and names the id it could not resolve.
 */
public final class w2 {
    private w2() {
    }

    /**
     * Never returns normally. The member kind and both longs go into the thrown error.
     */
    public static Method d(long id, long key) {
        throw ReflectionHelper.unresolved("method", id, key);
    }

    public static Field c(long id, long key) {
        throw ReflectionHelper.unresolved("field", id, key);
    }

    /** The empty argument list of a reflective call. */
    public static Object[] d() {
        // Builds a fresh zero-length array on every call, so two results are never the same
        // object.
        return new Object[0];
    }

    /** Packs the arguments of a reflective call. */
    public static Object[] a(Object... arguments) {
        return arguments;
    }
}
