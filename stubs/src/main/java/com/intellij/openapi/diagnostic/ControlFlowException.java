// Stand-in for the host platform: an exception that steers control flow and must not be logged.
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {}
