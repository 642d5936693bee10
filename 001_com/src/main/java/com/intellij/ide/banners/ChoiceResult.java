package com.intellij.ide.banners;

import com.intellij.ide.BrowserUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** A link clicked in the options panel opens in the browser. */
public class ChoiceResult implements HyperlinkListener {
    private final OptionsPanel2 optionsPanel;

    public ChoiceResult(OptionsPanel2 optionsPanel) {
        this.optionsPanel = optionsPanel;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only a click opens a link. Entering or leaving a link does nothing, and a link with no
        // URL, such as a malformed href, is skipped.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
            BrowserUtil.browse(e.getURL().toString());
        }
    }
}
