package com.intellij.ide.reflect;

public interface NotificationActionItem {
    public String getLocalizedText(long key);

    public String readNestedText(long key);
}
