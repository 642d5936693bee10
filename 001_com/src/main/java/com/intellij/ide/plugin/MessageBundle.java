package com.intellij.ide.plugin;

/** The plug-in's messages; without a bundle of texts here, a message is its key. */
public final class MessageBundle {
    private MessageBundle() {
    }

    public static String message(long key, String messageKey) {
        return messageKey;
    }
}
