package com.intellij.ide.flow.request;

public interface FlowRequest {
}
