package com.intellij.ide.v.Z.v;

/** A subscription of the view-model store; calling it removes the subscription. */
@FunctionalInterface
public interface q {
    /**
     * As a functional interface, a lambda or method reference can serve as a subscription.
     */
    void v();
}
