package com.intellij.ide.debugger;

/**
 * Declares no members; showChoice returns one of these.
 */
public interface ReportResult {
}
