package com.intellij.ide.eventlog;

public interface EventGroup {
}
