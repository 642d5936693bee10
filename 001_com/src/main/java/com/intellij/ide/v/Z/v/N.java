/*
 * Implements vm by pairing a Runnable with a String, both captured in the constructor. v returns a
 * String read through a w2 field handle, and failures are rethrown unchecked.
 */
package com.intellij.ide.v.Z.v;

import com.intellij.ide.reflect.w2;

class N implements vm {
    final Runnable val$action;
    final String val$name;

    N(Runnable runnable, String s) {
        val$action = runnable;
        val$name = s;
    }

    /**
     * Z rebuilds one 64-bit key from its halves as (keyHigh << 32) | the low 32 bits of keyLow;
     * keyHigh 1 and keyLow 2 give 0x100000002. It uses that key to read a Runnable, then runs it.
     */
    @Override
    public void Z(int keyHigh, long keyLow) {
        try {
            ((Runnable) w2.c(-2778560992229075620L, (long) keyHigh << 32 | keyLow << 32 >>> 32).get(this)).run();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String v(long key) {
        try {
            return (String) w2.c(-4803099540796709245L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
