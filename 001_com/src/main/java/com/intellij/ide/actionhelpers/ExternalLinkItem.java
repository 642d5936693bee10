package com.intellij.ide.actionhelpers;

import javax.swing.Icon;

public class ExternalLinkItem {
    private final String noticeText;
    private final Icon icon;
    private final long linkKey;
    private final String text;

    /**
     * All four values are set once here and none is read back through this class.
     */
    public ExternalLinkItem(String noticeText, Icon icon, long linkKey, String text) {
        this.noticeText = noticeText;
        this.icon = icon;
        this.linkKey = linkKey;
        this.text = text;
    }
}
