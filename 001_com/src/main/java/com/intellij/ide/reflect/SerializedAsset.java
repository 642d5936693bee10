package com.intellij.ide.reflect;

import com.intellij.store.entry.EntryInfo;

public interface SerializedAsset extends EntryInfo {
}
