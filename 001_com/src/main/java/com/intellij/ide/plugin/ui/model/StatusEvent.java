package com.intellij.ide.plugin.ui.model;

public interface StatusEvent {
}
