package com.intellij.ide.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class StateOrdinalTable {

    // Maps Session ordinals to switch case indexes.
    static final int[] ordinals;

    static {
        try {
            long key = 87566351667731L;
            Object[] noArguments = ReflectionAccess.noArguments();
            Method valuesMethod = ReflectionAccess.method(1646192748752815094L, key);

            Session[] values;
            try {
                values = (Session[])valuesMethod.invoke(null, noArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            ordinals = new int[values.length];

            try {
                ((int[])ReflectionAccess.field(1177544253805674525L, key).get(null))[((Session)ReflectionAccess.field(1405453048390303462L, key).get(null)).ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }

            try {
                ((int[])ReflectionAccess.field(1177544253805674525L, key).get(null))[((Session)ReflectionAccess.field(1189033976187767344L, key).get(null)).ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }

            try {
                ((int[])ReflectionAccess.field(1177544253805674525L, key).get(null))[((Session)ReflectionAccess.field(1417289052576283607L, key).get(null)).ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @SuppressWarnings({"unchecked"})
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
        throw (T) x;
    }
}
