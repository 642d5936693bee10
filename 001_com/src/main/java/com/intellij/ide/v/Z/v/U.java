/*
 * Base interface over S that declares shared typed V constants, four key-taking hooks and a static
 * helper tying an S state to a consent publisher P. The helper creates a k binding and an H
 * listener and registers both on the publisher through w2-resolved methods. It returns a q handle
 * that removes the binding and then the listener, in the same order as registration. When fired,
 * the listener writes wrapped values into the state, with V's shared array and the reported R
 * deciding which slots are written.
 */
package com.intellij.ide.v.Z.v;

import com.intellij.ide.reflect.w2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public interface U extends S {
    V<v8<com.intellij.ide.consent.R>> Z = new V<>();
    V<v8<com.intellij.ide.v.Z.vV>> M = new V<>();

    void V(long key);

    void r(int value, long key);

    void F(long key);

    void q(long key);

    // Registers a binding and a listener on the publisher; the returned handle removes both again.
    static q v(long key, S state, com.intellij.ide.consent.P publisher) {
        try {
            // The add and listen keys are derived from the caller's key, which also resolves those
            // two methods; the removal lambda uses its own fixed seed instead.
            long addKey = key ^ 0x28be96154ff1L;
            long listenKey = key ^ 0x371ef0a9ffd2L;
            // A single binding instance is captured by both the registration and the returned
            // handle, so removal receives the exact object that was added.
            k binding = new k(state, publisher);
            com.intellij.ide.consent.H listener = changed -> {
                try {
                    long seed = 84537880350993L;
                    long mixed = seed ^ 0x6818aa308035L;
                    int keyHigh = (int) (mixed >>> 32);
                    long keyLow = mixed << 32 >>> 32;
                    // The shared array is read each time the listener fires, not once at
                    // registration.
                    com.intellij.ide.v.Q[] handlers = V.v();
                    check: {
                        com.intellij.v.b.v.b failure;
                        try {
                            // A null array skips the identity test and jumps straight to the
                            // default write below.
                            if (handlers == null) {
                                break check;
                            }
                            // This is an identity comparison with a static R read through w2, so
                            // only that exact instance passes and any other R returns without
                            // writing.
                            if (changed != (com.intellij.ide.consent.R) w2.c(1411323683364762596L, seed).get(null)) {
                                return;
                            }
                        } catch (com.intellij.v.b.v.b caught) {
                            try {
                                throw passThrough(caught);
                            } catch (com.intellij.v.b.v.b rethrown) {
                                failure = rethrown;
                                throw passThrough(failure);
                            }
                        }
                        try {
                            // On a match, changed is wrapped by a static method and stored on the
                            // state under this slot; break check then falls through to the default
                            // write, so a match writes both slots.
                            Object slot = w2.c(1428680046220508275L, seed).get(null);
                            Object[] wrapArgs = w2.a(changed);
                            Method wrapMethod = w2.d(1415447063765604994L, seed);
                            Object wrapped;
                            try {
                                wrapped = wrapMethod.invoke(null, wrapArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] setArgs = w2.a(keyHigh, slot, wrapped, keyLow);
                            Method setMethod = w2.d(1422227858259449207L, seed);
                            try {
                                setMethod.invoke(state, setArgs);
                                break check;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (com.intellij.v.b.v.b caught) {
                            failure = caught;
                        }
                        throw passThrough(failure);
                    }
                    // Reached either with a null array or after a match; it stores a wrapped
                    // static value under a second slot, using the same wrap and set methods.
                    Object slot = w2.c(1415353424627489392L, seed).get(null);
                    Object[] wrapArgs = w2.a(w2.c(1312874922318790065L, seed).get(null));
                    Method wrapMethod = w2.d(1415447063765604994L, seed);
                    Object wrapped;
                    try {
                        wrapped = wrapMethod.invoke(null, wrapArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] setArgs = w2.a(keyHigh, slot, wrapped, keyLow);
                    Method setMethod = w2.d(1422227858259449207L, seed);
                    try {
                        setMethod.invoke(state, setArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            };
            // The add call takes the key first and the binding second, whereas the listen call
            // takes the listener first and the key second.
            Object[] addArgs = w2.a(addKey, binding);
            Method addMethod = w2.d(5937353210027640457L, key);
            try {
                addMethod.invoke(publisher, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listenArgs = w2.a(listener, listenKey);
            Method listenMethod = w2.d(5943502003666557002L, key);
            try {
                listenMethod.invoke(publisher, listenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The returned handle removes the binding first and then the listener, using keys
            // derived from its own fixed seed.
            return () -> {
                try {
                    long seed = 110489954619037L;
                    long removeKey = seed ^ 0x711b424fc33fL;
                    long unlistenKey = seed ^ 0x49076f98bcc8L;
                    Object[] removeArgs = w2.a(binding, removeKey);
                    Method removeMethod = w2.d(754658591822553879L, seed);
                    try {
                        removeMethod.invoke(publisher, removeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] unlistenArgs = w2.a(listener, unlistenKey);
                    Method unlistenMethod = w2.d(769598597665229192L, seed);
                    try {
                        unlistenMethod.invoke(publisher, unlistenArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged so that catch blocks can write throw passThrough(x).
     */
    private static com.intellij.v.b.v.b passThrough(com.intellij.v.b.v.b failure) {
        return failure;
    }

    /**
     * Throws any Throwable without declaring it; T is inferred as RuntimeException, and the return
     * type only allows throw rethrow(...) at call sites.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
