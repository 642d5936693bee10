package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/**
 * Keeps the progress box with its panel; no behaviour is added.
 */
public class ListAction {
    private final ConsentPanel consentPanel;
    private final JBBox progressBox;

    public ListAction(ConsentPanel consentPanel, JBBox progressBox) {
        this.consentPanel = consentPanel;
        this.progressBox = progressBox;
    }
}
