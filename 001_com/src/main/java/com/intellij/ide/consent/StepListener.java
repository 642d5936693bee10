package com.intellij.ide.consent;

/** Hears the consent panel move to another step. */
@FunctionalInterface
public interface StepListener {
    /**
     * The only method, so a lambda can serve as this listener.
     */
    void stepChanged(ConsentStep step);
}
