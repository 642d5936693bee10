package com.intellij.ide.flow;

public class FlowEntry {
}
