package com.intellij.ide.consent;

import javax.swing.JButton;

/**
 * A plain button tied to the consent panel; nothing is set on it here.
 */
public class IconButton extends JButton {
    private final ConsentPanel consentPanel;

    public IconButton(ConsentPanel consentPanel) {
        this.consentPanel = consentPanel;
    }
}
