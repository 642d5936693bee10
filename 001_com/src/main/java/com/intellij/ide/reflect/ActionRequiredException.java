package com.intellij.ide.reflect;

public class ActionRequiredException extends RuntimeException {
    public ActionRequiredException() {
    }

    public ActionRequiredException(String message) {
        super(message);
    }
}
