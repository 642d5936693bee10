package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Editing the sign-in field clears the message shown under it. */
public class DocumentHandler implements DocumentListener {
    private final ConsentPanel consentPanel;
    private final JBTextField input;

    public DocumentHandler(ConsentPanel consentPanel, JBTextField input) {
        this.consentPanel = consentPanel;
        this.input = input;
    }

    /**
     * All three kinds of edit, attribute changes included, take the same path.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        changed();
    }

    private void changed() {
        // The message is the field's tooltip. It is cleared on each edit, even when none was
        // shown.
        input.setToolTipText(null);
    }
}
