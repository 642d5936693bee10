package com.intellij.jpa.jpb.model.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a walk into a value only when the walk is not already inside it, so cyclic structures (an
 * embeddable embedding itself) end.
 */
public final class RecursionGuard {
    private final List<Object> visiting = new ArrayList<>();

    public void runWithAssertionNoRecursion(Object key, Runnable runnable) {
        // A key already on the current path is skipped silently, and its runnable does not run at
        // all.
        if (visiting.contains(key)) {
            return;
        }
        visiting.add(key);
        try {
            runnable.run();
        } finally {
            // Removes the last entry, which is this call's key. Nested calls add and remove in
            // stack order, so the list is always the current path.
            visiting.remove(visiting.size() - 1);
        }
    }
}
