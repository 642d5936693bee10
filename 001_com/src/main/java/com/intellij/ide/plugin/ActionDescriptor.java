package com.intellij.ide.plugin;

public interface ActionDescriptor {
}
