package com.intellij.ide.debugger.events;

public class EventLogger {
}
