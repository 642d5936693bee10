package com.intellij.ide.reflect;

/** Marks a licence entry whose dates (such as its expiry) are shown to the user. */
public interface DateAware {
}
