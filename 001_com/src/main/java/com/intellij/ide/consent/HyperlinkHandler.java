package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** A link clicked in the welcome text opens in the browser. */
public class HyperlinkHandler implements HyperlinkListener {
    private final ConsentPanel consentPanel;
    private final JEditorPane welcomeText;

    public HyperlinkHandler(ConsentPanel consentPanel, JEditorPane welcomeText) {
        this.consentPanel = consentPanel;
        this.welcomeText = welcomeText;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hovering does nothing; only a click opens the link. A link whose URL could not be formed
        // is skipped.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
            BrowserUtil.browse(e.getURL().toString());
        }
    }
}
