package com.intellij.ide.flow.wizard;

import com.intellij.ide.flow.request.FlowRequest;
import com.intellij.ide.flow.LaunchContext;

public class RequestClient {
    private final long clientKey;
    private final FlowRequest request;
    private final WizardController controller;
    private final LaunchContext launchContext;

    public RequestClient(long clientKey, FlowRequest request, WizardController controller, LaunchContext launchContext) {
        this.clientKey = clientKey;
        this.request = request;
        this.controller = controller;
        this.launchContext = launchContext;
    }
}
