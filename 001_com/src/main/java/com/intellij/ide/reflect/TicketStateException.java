package com.intellij.ide.reflect;

/**
 * Unchecked, and the no-argument form leaves the message null.
 */
public class TicketStateException extends RuntimeException {
    public TicketStateException() {
    }

    public TicketStateException(String message) {
        super(message);
    }
}
