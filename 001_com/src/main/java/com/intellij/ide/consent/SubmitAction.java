package com.intellij.ide.consent;

import javax.swing.JEditorPane;
import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;

/**
 * Holds the welcome text, input field and submit button together, so one action can reach all
 * three.
 */
public class SubmitAction {
    private final ConsentPanel consentPanel;
    private final JEditorPane welcomeText;
    private final JBTextField input;
    private final JButton submit;

    public SubmitAction(ConsentPanel consentPanel, JEditorPane welcomeText, JBTextField input, JButton submit) {
        this.consentPanel = consentPanel;
        this.welcomeText = welcomeText;
        this.input = input;
        this.submit = submit;
    }
}
