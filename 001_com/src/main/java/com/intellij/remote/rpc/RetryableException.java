package com.intellij.remote.rpc;

public class RetryableException extends RemoteBaseException {
}
