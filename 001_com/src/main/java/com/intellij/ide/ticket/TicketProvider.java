package com.intellij.ide.ticket;

import com.intellij.ide.reflect.ThrowableWrapper;
import com.intellij.store.entry.EntryInfo;

public interface TicketProvider {
    /**
     * ThrowableWrapper and TicketFailure are unchecked, so these throws clauses only document the
     * failures and force no catch.
     */
    public void notifyListener(EntryInfo entry, long key) throws ThrowableWrapper;

    public void onRangeChanged(int startIndex, int endIndex);

    public void reset(long key);

    public boolean isAvailable();

    public void setCurrentAsset(long key, EntryInfo asset);

    public void stop(long key);

    public void onStateChanged(long minutesDelay, boolean scheduledTicketFlag);

    public EntryInfo getAsset();

    public void accept(Object holder) throws TicketFailure;
}
