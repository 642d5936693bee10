package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

/**
 * Keeps the back link with its panel; no behaviour is added.
 */
public class LinkHandler {
    private final ConsentPanel consentPanel;
    private final ActionLink backLink;

    public LinkHandler(ConsentPanel consentPanel, ActionLink backLink) {
        this.consentPanel = consentPanel;
        this.backLink = backLink;
    }
}
