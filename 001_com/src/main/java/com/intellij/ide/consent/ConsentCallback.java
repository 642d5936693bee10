package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;

/**
 * The future is raw, so its result type is unchecked here.
 */
public class ConsentCallback {
    private final CompletableFuture future;
    private final long callbackKey;

    public ConsentCallback(CompletableFuture future, long callbackKey) {
        this.future = future;
        this.callbackKey = callbackKey;
    }
}
