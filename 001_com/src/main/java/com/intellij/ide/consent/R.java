package com.intellij.ide.consent;

public interface R {
}
