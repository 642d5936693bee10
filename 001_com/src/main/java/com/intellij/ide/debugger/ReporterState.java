package com.intellij.ide.debugger;

/** The state of a licence reporter. */
public interface ReporterState {
}
