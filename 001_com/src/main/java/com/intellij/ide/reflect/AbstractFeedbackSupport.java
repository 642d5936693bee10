package com.intellij.ide.reflect;

public interface AbstractFeedbackSupport {
}
