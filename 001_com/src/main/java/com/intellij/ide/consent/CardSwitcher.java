package com.intellij.ide.consent;

import java.awt.CardLayout;
import javax.swing.JPanel;

/**
 * Keeps the card layout together with the panel it lays out and the consent panel they belong to.
 */
public class CardSwitcher {
    private final ConsentPanel consentPanel;
    private final CardLayout layout;
    private final JPanel mainPanel;

    public CardSwitcher(ConsentPanel consentPanel, CardLayout layout, JPanel mainPanel) {
        this.consentPanel = consentPanel;
        this.layout = layout;
        this.mainPanel = mainPanel;
    }
}
