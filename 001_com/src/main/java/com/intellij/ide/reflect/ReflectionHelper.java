package com.intellij.ide.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the numeric member ids that the licensing and bootstrap classes use instead of member names.
 * No table of ids ships with this build, so every resolve fails and names the id it could not resolve.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Method method(long id, long key) {
        throw unresolved("method", id, key);
    }

    public static Method findMethod(long id, long key) {
        throw unresolved("method", id, key);
    }

    public static Method resolveMethod(long id, long key) {
        throw unresolved("method", id, key);
    }

    public static Field field(long id, long key) {
        throw unresolved("field", id, key);
    }

    public static Field findField(long id, long key) {
        throw unresolved("field", id, key);
    }

    public static Field resolveField(long id, long key) {
        throw unresolved("field", id, key);
    }

    /** Packs the arguments of a reflective call. */
    public static Object[] args(Object... arguments) {
        return arguments;
    }

    public static Object[] noArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] emptyArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] emptyArguments(Object... arguments) {
        return arguments;
    }

    public static Object[] arguments(Object... arguments) {
        return arguments;
    }

    public static Object[] packArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] splitArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] keyedArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] licenseArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] licenseeArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] readerArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] supplierArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] classArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] elementArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] nodeListArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] hostArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] addressArgs(Object... arguments) {
        return arguments;
    }

    public static IllegalStateException unresolved(String kind, long id, long key) {
        return new IllegalStateException("cannot resolve " + kind + " id " + id + " (key " + key + "): no member table for this id");
    }
}
