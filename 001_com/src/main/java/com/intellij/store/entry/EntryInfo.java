package com.intellij.store.entry;


/**
 * Declares no members. TicketProvider passes it around as an asset.
 */
public interface EntryInfo {
}
