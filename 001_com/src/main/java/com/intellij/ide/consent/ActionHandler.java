package com.intellij.ide.consent;

/**
 * Only keeps the panel it belongs to; it adds no behaviour.
 */
public class ActionHandler {
    private final ConsentPanel consentPanel;

    public ActionHandler(ConsentPanel consentPanel) {
        this.consentPanel = consentPanel;
    }
}
