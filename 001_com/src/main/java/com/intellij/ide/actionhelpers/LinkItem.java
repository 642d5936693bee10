package com.intellij.ide.actionhelpers;

import javax.swing.Icon;

public class LinkItem {
    private final String message;
    private final Icon icon;
    private final long linkItemKey;
    private final String fileNames;

    /**
     * Every value is final and set once here, and no getter reads it back.
     */
    public LinkItem(String message, Icon icon, long linkItemKey, String fileNames) {
        this.message = message;
        this.icon = icon;
        this.linkItemKey = linkItemKey;
        this.fileNames = fileNames;
    }
}
