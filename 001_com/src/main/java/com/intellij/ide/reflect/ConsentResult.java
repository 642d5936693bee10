package com.intellij.ide.reflect;

public interface ConsentResult {
}
