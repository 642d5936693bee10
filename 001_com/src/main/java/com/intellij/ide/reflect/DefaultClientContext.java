package com.intellij.ide.reflect;

import com.intellij.ide.license.ClientContext;
import com.intellij.ide.debugger.ActionDescriptor;

public class DefaultClientContext extends ClientContext {
    private final int value;
    private final ActionDescriptor actionDescriptor;
    private final String productCodeName;
    private final int value2;
    private final long key;

    public DefaultClientContext(int value, ActionDescriptor actionDescriptor, String productCodeName, int value2, long key) {
        this.value = value;
        this.actionDescriptor = actionDescriptor;
        this.productCodeName = productCodeName;
        this.value2 = value2;
        this.key = key;
    }
}
