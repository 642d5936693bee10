package com.intellij.ide.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import com.intellij.ide.debugger.render.ConsentHandle;

public final class SettingsHolder {

    private final ConsentHandle owner;
    private final List<String> names;
    private final Session mode;

    public SettingsHolder(long key, ConsentHandle owner) throws IllegalAccessException {
        this(
                (int) ((key ^ 0x6aafd6d0d56aL) >>> 32), owner, (key ^ 0x6aafd6d0d56aL) << 32 >>> 32,
                ((Session)ReflectionAccess.field(3375022190114227882L, key).get(null)),
                Collections.<String>emptyList()
        );
    }

    public SettingsHolder(int keyHigh, ConsentHandle owner, long keyLow, Session mode, List initialNames) {
        try {
            long key = (long)keyHigh << 32 | keyLow << 32 >>> 32;
            this.owner = owner;
            this.mode = mode;
            Object[] arguments = ReflectionAccess.arguments(initialNames);
            Method method = ReflectionAccess.method(-563465213282723221L, key);

            try {
                this.names = (List)method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public ConsentHandle getOwner(long key) {
        try {
            return (ConsentHandle)ReflectionAccess.field(3933975295595005964L, key).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Session getMode(long key) {
        try {
            return (Session)ReflectionAccess.field(-8410443377183531555L, key).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public List getNames(long key) {
        try {
            return (List)ReflectionAccess.field(-8399298902430551922L, key).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings({"unchecked"})
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
        throw (T) x;
    }
}
