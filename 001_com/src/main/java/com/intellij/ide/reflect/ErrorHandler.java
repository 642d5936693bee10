package com.intellij.ide.reflect;

/** Decides whether a failed or refused licence-server response ends the attempt. */
@FunctionalInterface
public interface ErrorHandler<R> {
    boolean handle(R response, Throwable error);
}
