package com.intellij.ide.consent;

/** Hears the consent kind change. */
@FunctionalInterface
public interface H {
    /**
     * v is the only method, so a lambda can stand for this listener.
     */
    void v(R changed);
}
