package com.intellij.ide.flow;

public interface FlowEntry {
}
