package com.intellij.ide.flow;

public interface LaunchContext {
}
