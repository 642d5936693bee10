package com.intellij.ide.consent;

import com.intellij.ide.reflect.ConsentContext;
import com.intellij.ide.reflect.ConsentRequestor;

/**
 * Both parts are fixed at construction, and this class exposes neither.
 */
public class ConsentSession {
    private final ConsentContext context;
    private final ConsentRequestor requestor;

    public ConsentSession(ConsentContext context, ConsentRequestor requestor) {
        this.context = context;
        this.requestor = requestor;
    }
}
