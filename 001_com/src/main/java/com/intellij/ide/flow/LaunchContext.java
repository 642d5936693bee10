package com.intellij.ide.flow;

public class LaunchContext {
}
