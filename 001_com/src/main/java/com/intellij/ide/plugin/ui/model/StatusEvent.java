package com.intellij.ide.plugin.ui.model;

public class StatusEvent {
}
