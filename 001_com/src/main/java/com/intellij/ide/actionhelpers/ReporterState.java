package com.intellij.ide.actionhelpers;

import com.intellij.ide.licensing.CacheGuard;
import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.consent.ComponentHost;
import com.intellij.ide.debugger.render.ComponentContext;

/**
 * Takes its values in the same order as the second TipsComponentBase constructor. Its guard and
 * descriptor are the licensing types, though, and a debugger guard also fits.
 */
public class ReporterState {
    private final int value;
    private final CacheGuard guard;
    private final ActionDescriptor descriptor;
    private final ConfirmationChecker checker;
    private final ComponentHost host;
    private final long key;
    private final ComponentContext componentContext;

    public ReporterState(int value, CacheGuard guard, ActionDescriptor descriptor, ConfirmationChecker checker, ComponentHost host, long key, ComponentContext componentContext) {
        this.value = value;
        this.guard = guard;
        this.descriptor = descriptor;
        this.checker = checker;
        this.host = host;
        this.key = key;
        this.componentContext = componentContext;
    }
}
