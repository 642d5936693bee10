/*
 * Forwards the item picked on a segmented button to an e target. onItemSelected reads a
 * SegmentedButtonComponent through a w2 field handle and takes its selected v8. It returns early
 * when X.v() is zero or nothing is selected. Otherwise it reads an owner from this listener and
 * the e target from that owner, then invokes a w2-resolved method on the target with a static slot
 * value, the item and a split key.
 */
package com.intellij.ide.v.Z.Z;

import com.intellij.ide.reflect.w2;
import com.intellij.ui.dsl.builder.components.SegmentedButtonComponent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class vk implements SegmentedButtonComponent.ModelListener {
    final SegmentedButtonComponent val$res;
    final S this$0;

    vk(S owner, SegmentedButtonComponent component) {
        this$0 = owner;
        val$res = component;
    }

    public void onItemSelected() {
        try {
            long seed = 128996021891840L;
            // keyHigh is the upper 32 bits of mixed and keyLow the lower 32, with the shift pair
            // clearing the rest; mixed 0x0000000100000002 would give 1 and 2.
            long mixed = seed ^ 0x51a9926b6224L;
            int keyHigh = (int) (mixed >>> 32);
            long keyLow = mixed << 32 >>> 32;
            int state = X.v();
            com.intellij.ide.v.Z.v8 selectedItem = (com.intellij.ide.v.Z.v8) ((SegmentedButtonComponent) w2.c(-706857133484708076L,
                    seed).get(this)).getSelectedItem();
            int stateCopy = state;
            check: {
                com.intellij.v.b.v.b failure;
                try {
                    // The X.v() check runs before the item check, so a zero state skips forwarding
                    // even when something is selected.
                    if (stateCopy == 0) {
                        return;
                    }
                    if (selectedItem != null) {
                        break check;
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
                    return;
                } catch (com.intellij.v.b.v.b caught) {
                    failure = caught;
                }
                throw passThrough(failure);
            }
            // Fields and methods are resolved through w2 from numeric keys
            Object owner = w2.c(-706712420789582486L, seed).get(this);
            com.intellij.ide.v.Z.v.e target = (com.intellij.ide.v.Z.v.e) w2.c(-1018669904668434003L, seed).get(owner);
            // Argument order is keyHigh, a static value read with a null receiver, the selected
            // item, then keyLow.
            Object[] args = w2.a(keyHigh, w2.c(-1019769219412472795L, seed).get(null), selectedItem, keyLow);
            Method method = w2.d(-1031890552126965914L, seed);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static com.intellij.v.b.v.b passThrough(com.intellij.v.b.v.b failure) {
        return failure;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
