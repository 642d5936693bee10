package com.intellij.ide.reflect;

/**
 * Holds four values fixed at construction and exposes none of them.
 */
public class TicketCallback {
    private final TicketClient ticketClient;
    private final String recipient;
    private final LicenseStore store;
    private final long callbackKey;

    public TicketCallback(TicketClient ticketClient, String recipient, LicenseStore store, long callbackKey) {
        this.ticketClient = ticketClient;
        this.recipient = recipient;
        this.store = store;
        this.callbackKey = callbackKey;
    }
}
