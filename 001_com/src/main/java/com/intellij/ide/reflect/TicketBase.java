package com.intellij.ide.reflect;

import com.intellij.ide.licensing.ClientContext;

import java.util.function.Consumer;

/** The base of the floating-licence client: the client it works for and the keys of its requests. */
public abstract class TicketBase {
    /**
     * All four are fixed at construction and never reassigned.
     */
    private final ClientContext context;
    private final long clientKey;
    private final Flags flags;
    private final long key;

    protected TicketBase(ClientContext context, long clientKey, Flags flags, long key) {
        this.context = context;
        this.clientKey = clientKey;
        this.flags = flags;
        this.key = key;
    }

    protected abstract String readSetting(long key);

    /**
     * The request key arrives split into an int part and a long part.
     */
    protected abstract LicenseResult acquire(LicenseStore store, int keyHigh, long keyLow);

    protected abstract boolean releaseTicket(String serverUrl, String ticketId, long key);

    /**
     * Declares four failures, each of which a caller must catch or pass on.
     */
    protected abstract LicenseStore obtainTicket(long key, String serverUrl, Consumer consumer) throws ObtainTicketException, ActionRequiredException, LicenseServerException, ServerErrorException;
}
