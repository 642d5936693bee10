package com.intellij.ide.licensing;

import com.intellij.store.entry.EntryInfo;
import com.intellij.ide.reflect.FormatException;

public interface TicketProvider {
    public void onEvent(int keyHigh, int keyLow);

    public void refresh(long key);

    public void apply(EntryInfo entry, long key) throws FormatException;
}
