package com.intellij.ide.flow;

public interface LinkBuilder {
}
