package com.intellij.ide.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the numeric member ids that the licence checker classes use instead of member names.
 * No table of ids ships with this build, so every resolve fails and names the id it could not resolve.
 */
public final class ReflectionAccess {
    private ReflectionAccess() {
    }

    public static Method method(long id, long key) {
        throw ReflectionHelper.unresolved("method", id, key);
    }

    public static Method d(long id, long key) {
        throw ReflectionHelper.unresolved("method", id, key);
    }

    public static Field field(long id, long key) {
        throw ReflectionHelper.unresolved("field", id, key);
    }

    public static Field c(long id, long key) {
        throw ReflectionHelper.unresolved("field", id, key);
    }

    /** The empty argument list of a reflective call. */
    public static Object[] d() {
        return new Object[0];
    }

    /** Packs the arguments of a reflective call. */
    public static Object[] args(Object... arguments) {
        return arguments;
    }

    public static Object[] a(Object... arguments) {
        return arguments;
    }

    public static Object[] arguments(Object... arguments) {
        return arguments;
    }

    public static Object[] noArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] noArguments(Object... arguments) {
        return arguments;
    }
}
