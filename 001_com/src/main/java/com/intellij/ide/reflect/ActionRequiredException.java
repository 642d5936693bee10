package com.intellij.ide.reflect;

public class ActionRequiredException extends RuntimeException {
    public ActionRequiredException() {
    }

    public ActionRequiredException(String message) {
        super(message);
    }

    public ActionRequiredException(String text, String firstDetail, String thirdDetail, String text2, boolean flag) {
        super(text);
    }
}
