/*
 * Implements ve by pairing a Runnable with a String, both captured in the constructor. v_3 reads a
 * Runnable through a w2 field handle, using the caller's key, and runs it. v returns a String read
 * the same way. Any failure is rethrown unchecked.
 */
package com.intellij.ide.v.Z.v;

import com.intellij.ide.reflect.w2;

class M implements ve {
    final Runnable val$openLink;
    final String val$name;

    M(Runnable runnable, String s) {
        val$openLink = runnable;
        val$name = s;
    }

    @Override
    public void v_3(long key) {
        try {
            ((Runnable) w2.c(2738023398137537355L, key).get(this)).run();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String v(long key) {
        try {
            return (String) w2.c(-4804084336262987232L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
