package com.intellij.ide.flow.request;

public class RequestStatus {
}
