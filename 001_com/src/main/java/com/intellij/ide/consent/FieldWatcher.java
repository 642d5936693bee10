package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

/**
 * Keeps the sign-in field with its panel; nothing is watched yet.
 */
public class FieldWatcher {
    private final ConsentPanel consentPanel;
    private final JBTextField input;

    public FieldWatcher(ConsentPanel consentPanel, JBTextField input) {
        this.consentPanel = consentPanel;
        this.input = input;
    }
}
