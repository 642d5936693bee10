// Stand-in for the host platform: the type-specific settings of a breakpoint.
package com.intellij.xdebugger.breakpoints;

public abstract class XBreakpointProperties<T> {}
