package com.intellij.ide.v.Z.v;

import com.intellij.ide.v.Z.v6;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** The view-model store: typed slots that are set, read, watched, mapped onto each other and combined. */
public interface S {
    /**
     * Every overload is named v, so the overloads differ only by parameter lists and argument
     * order decides which one runs.
     */
    v6 v(int keyHigh, long keyLow);

    /** Sets the value of a slot. */
    void v(int keyHigh, V slot, Object value, long keyLow);

    /** The value of a slot. */
    Object v(V slot, long key);

    /** Hands each new value of the slot to the consumer until the returned subscription is removed. */
    q v(long key, V slot, Consumer consumer);

    /** Hands the values of two slots to the consumer. */
    q v(V from, V to, long key, Consumer consumer);

    /** Keeps the second slot set to the mapped value of the first. */
    q v(V from, V to, long key, Function mapping);

    /** Keeps the goal slot set to the combined values of the first two. */
    q v(V first, V second, V goal, BiFunction combine, long key);
}
