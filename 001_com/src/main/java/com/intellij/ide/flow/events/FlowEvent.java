package com.intellij.ide.flow.events;

public class FlowEvent {
}
