package com.intellij.ide.reflect;

import com.intellij.ide.license.ClientContext;

public class RefreshListener {
    private final long listenerKey;
    private final ThreadStateProbe clientSettings;
    private final ClientContext context;

    public RefreshListener(long listenerKey, ThreadStateProbe clientSettings, ClientContext context) {
        this.listenerKey = listenerKey;
        this.clientSettings = clientSettings;
        this.context = context;
    }
}
