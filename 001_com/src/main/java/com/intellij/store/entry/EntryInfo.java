package com.intellij.store.entry;

public class EntryInfo {
}
