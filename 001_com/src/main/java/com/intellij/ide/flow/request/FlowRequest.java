package com.intellij.ide.flow.request;

public class FlowRequest {
}
