package com.intellij.ide.ticket;

/**
 * Unchecked, although TicketProvider.accept names it in a throws clause.
 */
public class TicketFailure extends RuntimeException {
    public TicketFailure() {
    }

    public TicketFailure(String message) {
        super(message);
    }
}
