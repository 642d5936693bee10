package com.intellij.ide.v.Z;

import java.util.function.Consumer;

public class vK {
    /**
     * Both are fixed at construction, and neither is read in this class.
     */
    private final Consumer consumer;
    private final Runnable completionHandler;

    public vK(Consumer consumer, Runnable completionHandler) {
        this.consumer = consumer;
        this.completionHandler = completionHandler;
    }
}
