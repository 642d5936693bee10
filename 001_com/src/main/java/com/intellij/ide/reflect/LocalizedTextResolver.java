package com.intellij.ide.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nls;

class LocalizedTextResolver implements NotificationActionItem {

    final ActionItemHost owner;
    private static final String DECODED_LITERAL;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // Decode the literal in place; the first character is always processed.
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 106;
                    break;
                case 1:
                    mask = 2;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 14;
                    break;
                case 4:
                    mask = 12;
                    break;
                case 5:
                    mask = 21;
                    break;
                default:
                    mask = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (37 ^ mask));
            index++;
        } while (index < chars.length);
        DECODED_LITERAL = new String(chars).intern();
    }

    LocalizedTextResolver(ActionItemHost owner) {
        this.owner = owner;
    }

    @Override
    @Nls
    public String getLocalizedText(long key) {
        try {
            Object[] arguments = ReflectionAccess.arguments(key ^ 0x21f638c11534L, DECODED_LITERAL, new Object[0]);
            Method method = ReflectionAccess.method(3074683875461422648L, key);

            try {
                return (String)method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public String readNestedText(long key) {
        try {
            long argumentKey = key ^ 0x247f5113e808L;
            Object host = ReflectionAccess.field(1117697663176318901L, key).get(this);
            Object nested = ReflectionAccess.field(1117504463951813587L, key).get(host);
            Object[] arguments = ReflectionAccess.arguments(argumentKey);
            Method method = ReflectionAccess.method(1117634397685697771L, key);

            try {
                return (String)method.invoke(nested, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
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
