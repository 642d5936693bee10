package com.plugin.licensing.core;

/** Where a licensing task reports its results and errors to the user. */
public interface ContextHolder {}
