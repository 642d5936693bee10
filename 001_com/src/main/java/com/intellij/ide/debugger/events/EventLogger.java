package com.intellij.ide.debugger.events;

/**
 * Declares no members, so it places no requirement on implementers.
 */
public interface EventLogger {
}
