package com.intellij.ide.consent;

/**
 * Only keeps the panel it belongs to; no behaviour is added.
 */
public class ContextHolder {
    private final ConsentPanel consentPanel;

    public ContextHolder(ConsentPanel consentPanel) {
        this.consentPanel = consentPanel;
    }
}
