package com.intellij.ide.debugger.render;

import com.intellij.openapi.ui.Messages;

/** A plain message about the licence. */
public class MessageDialog {
    private final long messageKey;
    private final String message;

    public MessageDialog(long messageKey, String message) {
        this.messageKey = messageKey;
        this.message = message;
    }

    public void show() {
        Messages.showMessageDialog(null, message, "", Messages.getErrorIcon());
    }
}
