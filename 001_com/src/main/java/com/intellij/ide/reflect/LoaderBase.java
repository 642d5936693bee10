package com.intellij.ide.reflect;

import com.intellij.ide.ticket.ClientContext;

/** The base of the licence asset loader: the client it loads for. */
public class LoaderBase {
    private final ClientContext context;
    private final long key;

    public LoaderBase(ClientContext context, long key) {
        this.context = context;
        this.key = key;
    }

    protected ClientContext getContext() {
        return context;
    }
}
