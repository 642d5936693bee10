package com.intellij.ide.debugger.render;

import com.intellij.ide.consent.ComponentHost;
import com.intellij.ide.debugger.ActionDescriptor;

public class WebServiceClient {
    private final long clientKey;
    private final ComponentHost componentHost;
    private final ConfirmationChecker confirmationChecker;
    private final ActionDescriptor actionDescriptor;

    public WebServiceClient(long clientKey, ComponentHost componentHost, ConfirmationChecker confirmationChecker, ActionDescriptor actionDescriptor) {
        this.clientKey = clientKey;
        this.componentHost = componentHost;
        this.confirmationChecker = confirmationChecker;
        this.actionDescriptor = actionDescriptor;
    }
}
