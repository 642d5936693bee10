package com.intellij.ide.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves the numeric member ids that the plugin load watcher use instead of member names.
 * No table of ids ships with this build, so every resolve fails and names the id it could not resolve.
 */
public final class ReflectiveAccess {
    private ReflectiveAccess() {
    }

    public static Method findMethod(long id, long key) {
        throw ReflectionHelper.unresolved("method", id, key);
    }

    public static Field findField(long id, long key) {
        throw ReflectionHelper.unresolved("field", id, key);
    }

    /** Packs the arguments of a reflective call. */
    public static Object[] packArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] emptyArgs(Object... arguments) {
        return arguments;
    }
}
