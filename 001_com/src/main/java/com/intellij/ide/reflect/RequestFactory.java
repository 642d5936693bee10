package com.intellij.ide.reflect;

/** Sends one request to the licence server and returns its response. */
@FunctionalInterface
public interface RequestFactory<R> {
    R request(Object params, boolean retry) throws Throwable;
}
