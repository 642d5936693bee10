package com.intellij.ide.actionhelpers;

import com.intellij.ide.consent.ComponentHost;
import com.intellij.ide.debugger.ActionDescriptor;
import com.intellij.ide.debugger.CacheGuard;
import com.intellij.ide.debugger.render.ComponentContext;
import com.intellij.ide.debugger.render.ConfirmationChecker;
import com.intellij.ide.flow.FlowEntry;
import com.intellij.ide.flow.LaunchContext;
import com.intellij.ide.flow.request.FlowRequest;
import com.intellij.ide.flow.wizard.WizardController;
import com.intellij.ide.flow.wizard.WizardMode;

/**
 * The base of the licence-dialog models: either a page of a wizard flow (the trial questionnaire)
 * or a licence panel bound to a product and the host that shows it.
 */
public class TipsComponentBase {
    /**
     * The key comes in two parts, an int and a long. Both are final and set by either constructor.
     */
    private final int keyHigh;
    private final long keyLow;
    /**
     * These are not final because each constructor fills only its own group of fields, and the
     * other group stays null.
     */
    private FlowEntry entry;
    private LaunchContext launchContext;
    private WizardController controller;
    private FlowRequest request;
    private WizardMode wizardMode;
    private CacheGuard cacheGuard;
    private ActionDescriptor actionDescriptor;
    private ConfirmationChecker confirmationChecker;
    private ComponentHost componentHost;
    private ComponentContext componentContext;

    /**
     * Wizard form: the guard, descriptor, checker, host and context stay null, so
     * getActionDescriptor and getComponentHost return null.
     */
    public TipsComponentBase(int keyHigh, FlowEntry entry, LaunchContext launchContext, WizardController controller, FlowRequest request,
                             long keyLow, WizardMode wizardMode) {
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
        this.entry = entry;
        this.launchContext = launchContext;
        this.controller = controller;
        this.request = request;
        this.wizardMode = wizardMode;
    }

    /**
     * Panel form: entry, launch context, controller, request and mode stay null, so getRequest
     * returns null.
     */
    public TipsComponentBase(int keyHigh, CacheGuard cacheGuard, ActionDescriptor actionDescriptor, ConfirmationChecker confirmationChecker,
                             ComponentHost componentHost, long keyLow, ComponentContext componentContext) {
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
        this.cacheGuard = cacheGuard;
        this.actionDescriptor = actionDescriptor;
        this.confirmationChecker = confirmationChecker;
        this.componentHost = componentHost;
        this.componentContext = componentContext;
    }

    protected ActionDescriptor getActionDescriptor() {
        return actionDescriptor;
    }

    protected ComponentHost getComponentHost() {
        return componentHost;
    }

    protected FlowRequest getRequest() {
        return request;
    }
}
