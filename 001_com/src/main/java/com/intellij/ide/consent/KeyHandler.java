package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the sign-in field submits it: the panel's default button is pressed. */
public class KeyHandler extends KeyAdapter {
    private final ConsentPanel consentPanel;
    private final JBTextField input;

    public KeyHandler(ConsentPanel consentPanel, JBTextField input) {
        this.consentPanel = consentPanel;
        this.input = input;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Does nothing until the panel sits in a root pane with a default button set. doClick also
        // fires that button's listeners.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && consentPanel.getRootPane() != null && consentPanel.getRootPane().getDefaultButton() != null) {
            consentPanel.getRootPane().getDefaultButton().doClick();
        }
    }
}
