package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Asks for one consent, such as the consent to send feedback. */
public class ConsentFeedbackDialog extends DialogWrapper {
    private final int keyHigh;
    private final long keyLow;
    private final Consent consent;

    public ConsentFeedbackDialog(int keyHigh, long keyLow, String title, Consent consent) {
        // true lets this dialog be the parent of windows opened from it.
        super(true);
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
        this.consent = consent;
        setTitle(title);
    }

    @Override
    protected JComponent createCenterPanel() {
        // consent must not be null. A text beginning with <html> is rendered as HTML by JLabel.
        return new JLabel(consent.getText());
    }
}
