package com.intellij.ide.eventlog;

public interface EventOptions {
}
