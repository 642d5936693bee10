package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;

import javax.swing.JPanel;

/** The view of one consent in the consent panel. */
public class ConsentView extends JPanel {
    private final int keyHigh;
    private final long keyLow;
    private final Consent consent;

    /**
     * The consent is kept as given, not copied, and getConsent hands back that same object.
     */
    public ConsentView(int keyHigh, long keyLow, Consent consent) {
        this.keyHigh = keyHigh;
        this.keyLow = keyLow;
        this.consent = consent;
    }

    public Consent getConsent() {
        return consent;
    }
}
