package com.intellij.ide.flow.events;

public interface FlowEvent {
}
