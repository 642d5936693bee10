package com.intellij.ide.ticket;

public class Missing extends RuntimeException {
    public Missing() {
    }

    public Missing(String message) {
        super(message);
    }

    /**
     * Only the title becomes the exception message. The other two arguments are not kept.
     */
    public Missing(String title, long failureKey, String message) {
        super(title);
    }
}
