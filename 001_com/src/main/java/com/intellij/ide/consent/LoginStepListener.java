package com.intellij.ide.consent;

/**
 * Only keeps the panel it belongs to; it adds no behaviour.
 */
public class LoginStepListener {
    private final ConsentPanel consentPanel;

    public LoginStepListener(ConsentPanel consentPanel) {
        this.consentPanel = consentPanel;
    }
}
