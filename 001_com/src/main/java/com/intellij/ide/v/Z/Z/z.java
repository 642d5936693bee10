/*
 * Relays every hierarchy change of the component it is attached to. On each change it reads an
 * owner object from this listener through a w2 field handle and invokes a w2-resolved method on it
 * with a key derived from the seed. The event itself is never inspected, and a failure inside the
 * called method is unwrapped and rethrown unchecked.
 */
package com.intellij.ide.v.Z.Z;

import com.intellij.ide.reflect.w2;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class z implements HierarchyListener {
    final X this$0;

    z(X owner) {
        this$0 = owner;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent event) {
        try {
            long seed = 8989694350354L;
            long callKey = seed ^ 0x37467fdd8bf6L;
            Object owner = w2.c(-3363680736204614078L, seed).get(this);
            Object[] args = w2.a(callKey);
            Method method = w2.d(-3458449415577592029L, seed);
            try {
                method.invoke(owner, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
